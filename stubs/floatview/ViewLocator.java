// Stand-in for EasyFloat's getFloatView under the changed name floatview.ViewLocator (EasyFloat is not served):
// the floating views shown, by tag.
package floatview;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewLocator {
    static final Map<String, View> FLOATS = new HashMap<>();

    public static View findFloatView(String tag) {
        View view = FLOATS.get(tag);
        if (view != null && !view.isAttachedToWindow()) {
            FLOATS.remove(tag);
            return null;
        }
        return view;
    }

    public static void add(String tag, View view) {
        FLOATS.put(tag, view);
    }
}
