/*
 * Routes a color chosen in the color picker dialog to one of three activities, picked by the type
 * given at construction: 0 goes to PictureColorMakeActivity, 1 to PictureTextActivity, and any
 * other value to PictureWaterActivity. The stored activity is cast to that class on each
 * selection, so a type that does not match the activity passed in throws ClassCastException.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Bitmap;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dradadex.xk.base.BaseActivity;

public final class ColorPickerListener implements ColorPickerDialogListener {
    public final int type;
    public final BaseActivity activity;

    public ColorPickerListener(BaseActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    private final void noopFirst(int i) {}

    private final void noopSecond(int i) {}

    private final void noopThird(int i) {}

    @Override
    public final void onColorSelected(int dialogId, int color) {
        switch (type) {
            case 0:
                PictureColorMakeActivity x = (PictureColorMakeActivity) activity;
                PictureColorMakeActivity.setColor(x, color);
                x.binding.color.setBackgroundColor(color);
                // The new bitmap takes its width from seekbar1 and its height from seekbar2 and is
                // then filled with the color; Bitmap.createBitmap throws if either progress is 0.
                PictureColorMakeActivity.setBitmap(x, Bitmap.createBitmap(x.binding.seekbar1.getProgress(), x.binding.seekbar2.getProgress(), Bitmap.Config.ARGB_8888));
                PictureColorMakeActivity.getBitmap(x).eraseColor(color);
                x.binding.img.setImageBitmap(PictureColorMakeActivity.getBitmap(x));
                break;
            case 1:
                PictureTextActivity x2 = (PictureTextActivity) activity;
                PictureTextActivity.setTextColor(x2, color);
                x2.binding.ys1.setBackgroundColor(color);
                break;
            default:
                PictureWaterActivity x3 = (PictureWaterActivity) activity;
                PictureWaterActivity.accessSetSyys(x3, color);
                x3.binding.color.setBackgroundColor(color);
                // The color is stored through accessSetSyys before this call, so accessSetWater
                // runs with the new value already set.
                PictureWaterActivity.accessSetWater(x3);
        }
    }

    @Override
    public final void onDialogDismissed(int dialogId) {
        switch (type) {

        }
    }
}
