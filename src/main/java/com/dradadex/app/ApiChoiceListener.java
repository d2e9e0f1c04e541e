/*
 * Routes a dialog button press to one of two screens by kind; target must be that screen's
 * activity or the cast throws ClassCastException.
 */
package com.dradadex.app;

import android.content.DialogInterface;

/**
 * 接口选择框的按钮：1 公告页退出，其他为视频解析页选定接口
 */
public final class ApiChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ApiChoiceListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only kind 1 reaches FirstActivity; every other value is treated as the video parse
        // screen.
        if (kind == 1) {
            FirstActivity.dispatchExitClicked((FirstActivity) target, dialog, which);
        } else {
            VideoParseActivity.onApiChosen((VideoParseActivity) target, dialog, which);
        }
    }
}
