// Stand-in for XPopup's PopupInfo (XPopup is not served): the options a popup is shown with.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public PopupPosition popupPosition = PopupPosition.Left;
    // dims what is behind the popup
    public boolean hasShadowBg = true;
    // a dismissed popup is built anew (onCreate again) when shown next
    public boolean isDestroyOnDismiss = false;
}
