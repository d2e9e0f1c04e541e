/*
 * Handles a tap on a row of the attach list popup by running the popup's access$000 step and then
 * dismissing it; unlike the bottom and center taps, it keeps no checked row.
 */
package com.lxj.xpopup.impl;

import com.bumptech.glide.FileUtils;

public final class AttachListItemTap extends FileUtils {
    public final AttachListPopupView popupView;

    public AttachListItemTap(AttachListPopupView view, ListPopupAdapter adapter) {
        this.popupView = view;
    }

    @Override
    public final void onItemClick(int position) {
        AttachListPopupView attachListPopupView = this.popupView;
        AttachListPopupView.access$000(attachListPopupView);
        // getClass() only dereferences popupInfo, so a popup without info throws
        // NullPointerException here, before dismiss runs.
        attachListPopupView.popupInfo.getClass();
        attachListPopupView.dismiss();
    }
}
