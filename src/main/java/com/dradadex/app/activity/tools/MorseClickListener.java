/*
 * Maps one click listener type onto four MorseActivity actions by a kind code: 0 navigates back, 1
 * and 2 run the two conversions, and any other value copies the result.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class MorseClickListener implements View.OnClickListener {
    public final MorseActivity activity;
    public final int kind;

    public MorseClickListener(MorseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Each branch passes the clicked view on unchanged.
                MorseActivity.onNavigateBackClick(activity, v);
                break;
            case 1:
                MorseActivity.onFirstConvertClick(activity, v);
                break;
            case 2:
                MorseActivity.onSecondConvertClick(activity, v);
                break;
            default:
                MorseActivity.onCopyResultClick(activity, v);
                break;
        }
    }
}
