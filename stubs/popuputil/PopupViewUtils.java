// Stand-in for XPopup's XPopupUtils under the changed name popuputil.PopupViewUtils (XPopup is not served).
package popuputil;

import android.content.Context;
import android.view.View;

public class PopupViewUtils {

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
