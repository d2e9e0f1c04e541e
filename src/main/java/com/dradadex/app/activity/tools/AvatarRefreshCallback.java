/*
 * Forwards a picked date to one of DateCalculatorActivity's three static handlers, with one
 * instance per picker. The picker view and its year, month and day are passed through unchanged.
 */
package com.dradadex.app.activity.tools;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The date pickers' one listener, chosen by index: 0 the date to add days to, 1 the start date,
 * any other the end date.
 */
public final class AvatarRefreshCallback implements DatePickerDialog.OnDateSetListener {
    public final DateCalculatorActivity activity;
    public final int index;

    public AvatarRefreshCallback(DateCalculatorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker's month is zero-based and is passed on as it comes, so a date picked in March
        // arrives as month 2. Any index other than 0 or 1 goes to the end-date handler.
        switch (index) {
            case 0:
                DateCalculatorActivity.dispatchAddDatePicked(activity, view, year, month, day);
                break;
            case 1:
                DateCalculatorActivity.dispatchStartDatePicked(activity, view, year, month, day);
                break;
            default:
                DateCalculatorActivity.dispatchEndDatePicked(activity, view, year, month, day);
                break;
        }
    }
}
