package com.lxj.xpopup.impl;

import com.bumptech.glide.u62bu64au63au647;

public final class ufeafufeb5u62aufedd extends u62bu64au63au647 {
    public final AttachListPopupView ﺯﺵتﻝ;

    public ufeafufeb5u62aufedd(AttachListPopupView view, ufeddu628u640u642_2 adapter) {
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
