// Stand-in for the permission library's result callback (not served; its interface under a changed
// name): the permissions granted and whether all were, and those denied.
package fragment;

import java.util.ArrayList;

public interface FragmentRefreshListener {
    void onItemsChanged(ArrayList<String> granted, boolean all);

    default void onVisibilityChanged(ArrayList<String> denied, boolean never) {
    }
}
