// Stand-in for XPopup's XPopup class under the changed name popupconfig.PopupConfig (XPopup is not served):
// the colour that marks the chosen item of a list popup.
package popupconfig;

import android.graphics.Color;

public class PopupConfig {
    public static int primaryColor = Color.parseColor("#121212");
}
