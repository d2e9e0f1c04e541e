/*
 * Each time an action arrives, toggles the float view that is found under a hidden key.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.view.View;

import floatview.ViewLocator;

/**
 * Told of each action the notch simulator's float listens for (their names are hidden): the
 * notch is hidden, and shown again at the next one.
 */
public final class FloatActionListener {
    public final SimulateLiuHaiPingActivity activity;

    public FloatActionListener(SimulateLiuHaiPingActivity activity) {
        this.activity = activity;
    }

    public void onAction(Intent intent) {
        View view = ViewLocator.findFloatView(SimulateLiuHaiPingActivity.stringDecrypt("", 82));
        // When no such float is on screen, the action is ignored.
        if (view != null) {
            // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; VISIBLE becomes
            // GONE.
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
