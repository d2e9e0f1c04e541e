/*
 * Binds the rows of the attach, bottom and center list popups from one adapter, with viewType
 * picking the branch. Each branch reads its popup's icon ids, bindItemLayoutId and, for bottom and
 * center, checkedPosition. Every row gets its text, and an icon shows only when iconIds has an
 * entry at that position. The tap handlers change checkedPosition and call notifyDataSetChanged,
 * so bind runs again and the check mark and highlight color move to the new row.
 */
package com.lxj.xpopup.impl;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.widget.CheckView;
import com.dradadex.jzrjk.R;

import java.util.List;

import popupconfig.PopupConfig;
import popuputil.PopupViewUtils;

public final class ListPopupAdapter extends EasyAdapter {
    // 0: attach list, 1: bottom list, otherwise center list
    public final int viewType;
    /**
     * Must be the popup class that viewType names; bind casts it without checking, so a mismatch
     * throws ClassCastException on the first row bound.
     */
    public final BasePopupView popupView;

    /**
     * data holds the row texts; bind casts each item to String.
     */
    public ListPopupAdapter(BasePopupView popupView, List data, int layoutId, int viewType) {
        super(data, layoutId);
        this.viewType = viewType;
        this.popupView = popupView;
    }

    @Override
    public final void bind(ViewHolder holder, Object item, int position) {
        switch (viewType) {
            case 0: {
                holder.setText(R.id.tv_text, (String) item);
                ImageView imageView = holder.getViewOrNull(R.id.iv_image);
                AttachListPopupView attachPopupView = (AttachListPopupView) popupView;
                // An icon shows only if iconIds reaches this row: with three ids, rows 0 to 2 get
                // one and rows from 3 on hide the image view.
                if (attachPopupView.iconIds == null || attachPopupView.iconIds.length <= position) {
                    PopupViewUtils.setVisible(imageView, false);
                } else {
                    // A layout without iv_image yields null here, and the icon is then skipped.
                    if (imageView != null) {
                        PopupViewUtils.setVisible(imageView, true);
                        imageView.setBackgroundResource(attachPopupView.iconIds[position]);
                    }
                }

                // When bindItemLayoutId is 0, the text color and the _ll_temp gravity are set
                // here; rows of any other layout id keep what their own layout defines.
                if (attachPopupView.bindItemLayoutId == 0) {
                    // getClass() only dereferences popupInfo, so a popup without info throws
                    // NullPointerException here.
                    attachPopupView.popupInfo.getClass();
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(attachPopupView.getResources().getColor(R.color._xpopup_dark_color));
                    ((LinearLayout) holder.getView(R.id._ll_temp)).setGravity(attachPopupView.contentGravity);
                }

                break;
            }
            case 1: {
                holder.setText(R.id.tv_text, (String) item);
                ImageView imageView = holder.getViewOrNull(R.id.iv_image);
                BottomListPopupView bottomListPopupView = (BottomListPopupView) popupView;
                if (bottomListPopupView.iconIds == null || bottomListPopupView.iconIds.length <= position) {
                    // This branch hides the image with GONE itself and skips a layout that lacks
                    // the view.
                    if (imageView != null) imageView.setVisibility(View.GONE);
                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setBackgroundResource(bottomListPopupView.iconIds[position]);
                    }
                }

                if (bottomListPopupView.bindItemLayoutId == 0) {
                    bottomListPopupView.popupInfo.getClass();
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(bottomListPopupView.getResources().getColor(R.color._xpopup_dark_color));
                }

                // With a checked row, only that row shows the check view and takes the primary
                // color, the others take the title color, and text aligns to the start, or to END
                // under right-to-left layout. For example, with row 1 checked, row 1 is colored
                // and rows 0 and 2 are plain.
                if (bottomListPopupView.checkedPosition != -1) {
                    // getViewOrNull guards layouts without a check_view; the text color and
                    // gravity below still apply to them.
                    if (holder.getViewOrNull(R.id.check_view) != null) {
                        holder.getView(R.id.check_view).setVisibility(position == bottomListPopupView.checkedPosition ? View.VISIBLE : View.GONE);
                        ((CheckView) holder.getView(R.id.check_view)).setColor(PopupConfig.primaryColor);
                    }

                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(position == bottomListPopupView.checkedPosition ?
                            PopupConfig.primaryColor :
                            bottomListPopupView.getResources().getColor(R.color._xpopup_title_color));

                    ((TextView) holder.getView(R.id.tv_text)).setGravity(PopupViewUtils.isLayoutRtl(bottomListPopupView.getContext()) ? Gravity.END : Gravity.START);
                } else {
                    // Without a checked row every check view hides and the text centers, so the
                    // list reads as plain choices.
                    if (holder.getViewOrNull(R.id.check_view) != null) {
                        holder.getView(R.id.check_view).setVisibility(View.GONE);
                    }
                    ((TextView) holder.getView(R.id.tv_text)).setGravity(Gravity.CENTER);
                }

                break;
            }
            // Any viewType other than 0 and 1 is treated as the center list popup.
            default: {
                holder.setText(R.id.tv_text, (String) item);
                ImageView imageView = holder.getViewOrNull(R.id.iv_image);
                CenterListPopupView centerPopupView = (CenterListPopupView) popupView;
                if (centerPopupView.iconIds == null || centerPopupView.iconIds.length <= position) {
                    if (imageView != null) imageView.setVisibility(View.GONE);
                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setBackgroundResource(centerPopupView.iconIds[position]);
                    }
                }

                if (centerPopupView.bindItemLayoutId == 0) {
                    centerPopupView.popupInfo.getClass();
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(centerPopupView.getResources().getColor(R.color._xpopup_dark_color));
                }

                // The center popup's checkedPosition follows the same rule as the bottom branch:
                // the checked row gets the check view and primary color, the rest the title color.
                if (centerPopupView.checkedPosition != -1) {
                    if (holder.getViewOrNull(R.id.check_view) != null) {
                        holder.getView(R.id.check_view).setVisibility(position == centerPopupView.checkedPosition ? View.VISIBLE : View.GONE);
                        ((CheckView) holder.getView(R.id.check_view)).setColor(PopupConfig.primaryColor);
                    }

                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(position == centerPopupView.checkedPosition ?
                            PopupConfig.primaryColor :
                            centerPopupView.getResources().getColor(R.color._xpopup_title_color));

                    ((TextView) holder.getView(R.id.tv_text)).setGravity(PopupViewUtils.isLayoutRtl(centerPopupView.getContext()) ? Gravity.END : Gravity.START);
                } else {
                    if (holder.getViewOrNull(R.id.check_view) != null) {
                        holder.getView(R.id.check_view).setVisibility(View.GONE);
                    }
                    ((TextView) holder.getView(R.id.tv_text)).setGravity(Gravity.CENTER);
                }

                break;
            }
        }
    }
}
