/*
 * Passes the confirm press of the parse source dialog to VideoParseBrowserActivity, together with
 * the dialog and the pressed button.
 */
package com.dradadex.app;

import android.content.DialogInterface;

/**
 * 解析浏览页选择解析接口的确定按钮
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final VideoParseBrowserActivity activity;

    public DialogClickDispatcher(int kind, VideoParseBrowserActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the DialogInterface button index, passed on as is for the activity to read.
        VideoParseBrowserActivity.onSourceChosen(activity, dialog, which);
    }
}
