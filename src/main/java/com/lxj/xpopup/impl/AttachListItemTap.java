package com.lxj.xpopup.impl;

import com.bumptech.glide.FileUtils;

public final class AttachListItemTap extends FileUtils {
    public final AttachListPopupView ﺯﺵتﻝ;

    public AttachListItemTap(AttachListPopupView view, ListPopupAdapter adapter) {
        this.ﺯﺵتﻝ = view;
    }

    @Override
    public final void ﻝبـق(int position) {
        AttachListPopupView attachListPopupView = this.ﺯﺵتﻝ;
        AttachListPopupView.access$000(attachListPopupView);
        attachListPopupView.popupInfo.getClass();
        attachListPopupView.dismiss();
    }
}
