/*
 * Handles a tap on a row of the bottom list popup. If the popup tracks a checked row, the tapped
 * position becomes that row and the adapter redraws so the check mark moves. The popup then
 * closes.
 */
package com.lxj.xpopup.impl;

import com.bumptech.glide.FileUtils;

public final class BottomListItemTap extends FileUtils {
    public final BottomListPopupView popupView;
    public final ListPopupAdapter adapter;

    public BottomListItemTap(BottomListPopupView view, ListPopupAdapter adapter) {
        this.popupView = view;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position) {
        BottomListPopupView bottomListPopupView = this.popupView;
        BottomListPopupView.access$000(bottomListPopupView);
        // -1 means no checked row, so a list opened without one stays unchecked after the tap;
        // with row 2 checked, tapping row 4 sets checkedPosition to 4.
        if (bottomListPopupView.checkedPosition != -1) {
            bottomListPopupView.checkedPosition = position;
            this.adapter.notifyDataSetChanged();
        }
        bottomListPopupView.popupInfo.getClass();
        bottomListPopupView.dismiss();
    }
}
