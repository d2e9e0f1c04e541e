/*
 * Routes clicks for DateCalculatorActivity to one of its static handlers, chosen by the index
 * fixed at construction, so one listener class can serve several buttons; each handler receives
 * the activity and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class DateCalculatorClickListener implements View.OnClickListener {
    public final int index;
    public final DateCalculatorActivity activity;

    public DateCalculatorClickListener(DateCalculatorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0, 1 and 2 pick back navigation, the start picker and the end picker; every
        // other value, negatives included, falls through to the add picker.
        switch (index) {
            case 0:
                DateCalculatorActivity.dispatchNavigationBack(activity, view);
                return;
            case 1:
                DateCalculatorActivity.dispatchStartPickerClick(activity, view);
                return;
            case 2:
                DateCalculatorActivity.dispatchEndPickerClick(activity, view);
                return;
            default:
                DateCalculatorActivity.dispatchAddPickerClick(activity, view);
                return;
        }
    }
}
