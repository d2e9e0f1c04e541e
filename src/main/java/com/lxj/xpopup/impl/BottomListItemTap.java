package com.lxj.xpopup.impl;

import com.bumptech.glide.FileUtils;

public final class BottomListItemTap extends FileUtils {
    public final BottomListPopupView بﺙذن;
    public final ListPopupAdapter ﺯﺵتﻝ;

    public BottomListItemTap(BottomListPopupView view, ListPopupAdapter adapter) {
        this.بﺙذن = view;
        this.ﺯﺵتﻝ = adapter;
    }

    @Override
    public final void ﻝبـق(int position) {
        BottomListPopupView bottomListPopupView = this.بﺙذن;
        BottomListPopupView.access$000(bottomListPopupView);
        if (bottomListPopupView.checkedPosition != -1) {
            bottomListPopupView.checkedPosition = position;
            this.ﺯﺵتﻝ.notifyDataSetChanged();
        }
        bottomListPopupView.popupInfo.getClass();
        bottomListPopupView.dismiss();
    }
}
