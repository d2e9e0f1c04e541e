package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * Click listener that routes TranslationActivity clicks by mode. The modes are 0 swap languages, 1
 * source selection, 2 copy, 3 play, 4 clear and 5 translate; any other value goes back.
 */
public final class TranslationClickListener implements View.OnClickListener {
    public final TranslationActivity activity;
    public final int mode;

    public TranslationClickListener(TranslationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Each case runs exactly one handler. Values outside 0 to 5, including negative ones,
        // reach the back handler.
        switch (mode) {
            case 0:

                TranslationActivity.onSwapClick(activity, v);
                break;
            case 1:

                TranslationActivity.onSourceClick(activity, v);
                break;
            case 2:
                TranslationActivity.onCopyClick(activity, v);
                break;
            case 3:

                TranslationActivity.onPlayClick(activity, v);
                break;
            case 4:

                TranslationActivity.onClearClick(activity, v);
                break;
            case 5:
                TranslationActivity.onTranslateClick(activity, v);
                break;
            default:
                TranslationActivity.onBackClick(activity, v);
                break;
        }
    }
}
