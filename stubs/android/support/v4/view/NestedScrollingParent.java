// Stands for the support library's NestedScrollingParent, which SmartRefreshLayout (built against the support
// library) implements: Jetifier maps it to androidx's interface of the same name.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
