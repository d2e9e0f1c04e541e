/*
 * Forwards taps on the download screen to DownActivity's static handlers, chosen by kind, so one
 * class serves the back button and both panel toggles.
 */
package com.dradadex.app;

import android.view.View;

/**
 * 下载页的点击：0 返回，1 收起操作面板，2 打开操作面板
 */
public final class ClickActionListener implements View.OnClickListener {
    public final DownActivity activity;
    public final int kind;

    public ClickActionListener(DownActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 1 opens the panel.
        switch (kind) {
            case 0:
                DownActivity.invokeBackClick(activity, view);
                break;
            case 1:
                DownActivity.invokeHideSwitchPanel(activity, view);
                break;
            default:
                DownActivity.invokeShowSwitchPanel(activity, view);
        }
    }
}
