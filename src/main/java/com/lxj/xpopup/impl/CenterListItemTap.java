package com.lxj.xpopup.impl;

import com.bumptech.glide.FileUtils;

public final class CenterListItemTap extends FileUtils {
    public final CenterListPopupView بﺙذن;
    public final ListPopupAdapter ﺯﺵتﻝ;

    public CenterListItemTap(CenterListPopupView view, ListPopupAdapter adapter) {
        this.بﺙذن = view;
        this.ﺯﺵتﻝ = adapter;
    }

    @Override
    public final void ﻝبـق(int position) {
        CenterListPopupView centerListPopupView = this.بﺙذن;
        CenterListPopupView.access$100(centerListPopupView);
        if (centerListPopupView.checkedPosition != -1) {
            centerListPopupView.checkedPosition = position;
            this.ﺯﺵتﻝ.notifyDataSetChanged();
        }
        centerListPopupView.popupInfo.getClass();
        centerListPopupView.dismiss();
    }
}
