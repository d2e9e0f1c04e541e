package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * Click listener that sends Rc4Activity clicks by mode: 0 goes back, 1 encrypts, 2 encrypts as
 * hex, and any other value copies the result.
 */
public final class Rc4ClickListener implements View.OnClickListener {
    public final Rc4Activity activity;
    public final int mode;

    public Rc4ClickListener(Rc4Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Mode values above 2, and negative values, all fall through to the copy handler.
        switch (mode) {
            case 0:
                Rc4Activity.handleBackClick(activity, v);
                break;
            case 1:
                Rc4Activity.handleEncryptClick(activity, v);
                break;
            case 2:
                Rc4Activity.handleEncryptHexClick(activity, v);
                break;
            default:
                Rc4Activity.handleCopyClick(activity, v);
                break;
        }
    }
}
