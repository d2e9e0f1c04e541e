/*
 * Routes colors picked in a color picker dialog to an LED activity. Mode 0 targets the text color,
 * and every other mode targets the background color. In each case the color is stored through a
 * LedActivity static setter, shown on a swatch view, then applied to the mv view. Dismissing the
 * dialog changes nothing.
 */
package com.dradadex.app.activity.tools;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public final class LedColorPickerListener implements ColorPickerDialogListener {
    public final LedActivity activity;
    public final int mode;
    
    public LedColorPickerListener(LedActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onColorSelected(int dialog, int color) {
        // Only 0 selects the text branch; any other value, such as 1 or 7, falls to the default
        // branch and sets the background.
        switch (mode) {
            case 0:
                LedActivity.setTextColor(activity, color);
                activity.binding.textColor.setBackgroundColor(color);
                // mv is given the color read back through the getter rather than the raw argument,
                // so it always matches what the activity stored.
                activity.binding.mv.setTextColor(LedActivity.getTextColor(activity));
                break;
            default:
                LedActivity.setBackColor(activity, color);
                activity.binding.backColor.setBackgroundColor(color);
                activity.binding.mv.setBackgroundColor(LedActivity.getBackColor(activity));
                break;
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
        switch (mode) {
            case 0:
                // Text color dialog dismissed
                break;
            default:
                // Background color dialog dismissed
                break;
        }
    }
    
    private void handleColorPreview(int color) {
    }
    
    private void handleBackColorPreview(int color) {
    }
}
