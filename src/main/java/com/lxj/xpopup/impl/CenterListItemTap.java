/*
 * Handles a tap on a row of the center list popup: it moves the check mark to the tapped row if
 * the popup has one, then closes the popup.
 */
package com.lxj.xpopup.impl;

import com.bumptech.glide.FileUtils;

public final class CenterListItemTap extends FileUtils {
    public final CenterListPopupView popupView;
    public final ListPopupAdapter adapter;

    public CenterListItemTap(CenterListPopupView view, ListPopupAdapter adapter) {
        this.popupView = view;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position) {
        CenterListPopupView centerListPopupView = this.popupView;
        CenterListPopupView.access$100(centerListPopupView);
        // Only a popup already holding a checked row takes the new position. For example, checked
        // 0 and tap 3 gives 3 and a redraw, while a popup at -1 stays at -1.
        if (centerListPopupView.checkedPosition != -1) {
            centerListPopupView.checkedPosition = position;
            this.adapter.notifyDataSetChanged();
        }
        centerListPopupView.popupInfo.getClass();
        centerListPopupView.dismiss();
    }
}
