/*
 * Routes the Base64 tool's button clicks to Base64Activity's static handlers, passing the activity
 * and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * kind 0 is back, 1 decodes, 2 encodes, and any other value copies the result.
 */
public final class Base64ClickListener implements View.OnClickListener {
    public final Base64Activity activity;
    public final int kind;

    public Base64ClickListener(Base64Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any kind outside 0 to 2, negatives included, reaches the copy handler.
        switch (kind) {
            case 0:
                Base64Activity.performBackClick(activity, v);
                break;
            case 1:
                Base64Activity.performDecodeClick(activity, v);
                break;
            case 2:
                Base64Activity.performEncodeClick(activity, v);
                break;
            default:
                Base64Activity.performCopyClick(activity, v);
                break;
        }
    }
}
