/*
 * Holds the screen that a list row's external-play action works on; the final activity field, set
 * once by the constructor, is its only state.
 */
package com.dradadex.app.activity.tools;

import com.dradadex.xk.base.BaseActivity;

// Holds the screen whose list row opens the row's address in another app's player (kind 19 of
// the inputmethod dispatcher).
public final class ExternalPlayCallback {
    public final BaseActivity<?> activity;

    public ExternalPlayCallback(BaseActivity<?> activity) {
        this.activity = activity;
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decode(String hex) {
        return "";
    }
}
