package com.lxj.xpopup.impl;

import com.bumptech.glide.u62bu64au63au647;

public final class ufeb5ufeb1ufeedu639 extends u62bu64au63au647 {
    public final CenterListPopupView بﺙذن;
    public final ufeddu628u640u642_2 ﺯﺵتﻝ;

    public ufeb5ufeb1ufeedu639(CenterListPopupView view, ufeddu628u640u642_2 adapter) {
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
