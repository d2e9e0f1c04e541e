// Stand-in for XPopup's BottomListPopupView (XPopup is not served): the options of a bottom list popup whose
// item binding (ListPopupAdapter) and item taps are the app's merged classes of this package.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BasePopupView {
    public int[] iconIds;
    public int bindItemLayoutId;
    public int checkedPosition = -1;
    public OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
    }

    // the select listener, as the item tap reads it
    public static OnSelectListener access$000(BottomListPopupView view) {
        return view.selectListener;
    }
}
