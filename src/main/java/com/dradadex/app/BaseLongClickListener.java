/*
 * Forwards a long press to StartActivity's skip handler for kind 0, or to BrowserHideActivity's
 * image handler for any other kind, casting the stored activity to match.
 */
package com.dradadex.app;

import android.view.View;

import com.dradadex.app.activity.tools.BrowserHideActivity;
import com.dradadex.xk.base.BaseActivity;

public final class BaseLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final BaseActivity activity;
    public BaseLongClickListener(BaseActivity baseActivity, int i) {
        kind = i;
        activity = baseActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                return StartActivity.onSkipLongClick((StartActivity) activity, view);
            default:
                // Returns the handler's result, which tells Android whether the long press was
                // consumed.
                return BrowserHideActivity.onImageLongClick((BrowserHideActivity) activity, view);
        }
    }
}
