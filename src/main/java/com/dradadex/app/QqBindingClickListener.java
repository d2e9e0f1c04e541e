/*
 * Forwards a view click to one of three static QqBindingActivity handlers chosen by kind, passing
 * the stored activity and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class QqBindingClickListener implements View.OnClickListener {
    public final int kind;
    public final QqBindingActivity activity;

    public QqBindingClickListener(QqBindingActivity qqBindingActivity, int kind) {
        this.kind = kind;
        this.activity = qqBindingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 and 1 pick the primary and secondary handlers; any other value goes to
        // onOtherClick.
        switch (this.kind) {
            case 0:
                QqBindingActivity.onPrimaryClick(this.activity, view);
                return;
            case 1:
                QqBindingActivity.onSecondaryClick(this.activity, view);
                return;
            default:
                QqBindingActivity.onOtherClick(this.activity, view);
                return;
        }
    }
}
