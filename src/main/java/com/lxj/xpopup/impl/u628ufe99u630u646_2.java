package com.lxj.xpopup.impl;

import com.bumptech.glide.u62bu64au63au647;

public final class u628ufe99u630u646_2 extends u62bu64au63au647 {
    public final BottomListPopupView بﺙذن;
    public final ufeddu628u640u642_2 ﺯﺵتﻝ;

    public u628ufe99u630u646_2(BottomListPopupView view, ufeddu628u640u642_2 adapter) {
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
