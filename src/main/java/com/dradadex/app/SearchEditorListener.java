/*
 * Editor action listener shared by two search screens. The mode picks the screen's static handler,
 * and the returned boolean tells the platform whether the action was consumed.
 */
package com.dradadex.app;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dradadex.xk.base.BaseActivity;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final BaseActivity owner;

    public SearchEditorListener(BaseActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                // owner is cast to the screen type the mode names, so a listener built with a
                // mismatched activity throws ClassCastException.
                return SearchActivity.onSearchEditorAction((SearchActivity) this.owner, textView, i, keyEvent);
            default:
                return SearchAppActivity.onEditorAction((SearchAppActivity) this.owner, textView, i, keyEvent);
        }
    }
}
