// Stand-in for XPopup's AttachListPopupView (XPopup is not served): the options of an attach list popup whose
// item binding (ListPopupAdapter) and item taps are the app's merged classes of this package.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    public int[] iconIds;
    public int bindItemLayoutId;
    public int contentGravity = Gravity.CENTER;
    public OnSelectListener selectListener;

    public AttachListPopupView(Context context) {
        super(context);
    }

    // the select listener, as the item tap reads it
    public static OnSelectListener access$000(AttachListPopupView view) {
        return view.selectListener;
    }
}
