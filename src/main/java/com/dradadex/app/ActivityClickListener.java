/*
 * Forwards a tap on the app details screen to one of AppDetailsActivity's static click handlers,
 * chosen by the kind fixed at construction, so one class serves several buttons.
 */
package com.dradadex.app;

import android.view.View;

/**
 * 应用详情页的点击：0 收藏，1 分享，2 下载，3 看大图，其他返回
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final AppDetailsActivity activity;
    public final int kind;

    public ActivityClickListener(AppDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind outside 0 to 3 falls to the back handler, so a new button kind needs its own
        // case or it will act as back.
        switch (kind) {
            case 0:
                AppDetailsActivity.callFavoriteClick(activity, view);
                break;
            case 1:
                AppDetailsActivity.callShareClick(activity, view);
                break;
            case 2:
                AppDetailsActivity.callDownloadButtonClick(activity, view);
                break;
            case 3:
                AppDetailsActivity.callInfoImageClick(activity, view);
                break;
            default:
                AppDetailsActivity.callBackClick(activity, view);
        }
    }
}
