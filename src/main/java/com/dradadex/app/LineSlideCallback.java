/*
 * Resizes the handle line of a bottom sheet's layout as the sheet slides, using the MainActivity
 * context for the dp conversion; state changes are ignored.
 */
package com.dradadex.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dradadex.xk.databinding.DialogInformBinding;
import com.dradadex.xk.utils.UiHelper;

public final class LineSlideCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final MainActivity activity;
    public final DialogInformBinding binding;

    public LineSlideCallback(MainActivity mainActivity, DialogInformBinding dialogInformBinding) {
        this.activity = mainActivity;
        this.binding = dialogInformBinding;
    }

    @Override
    public final void onStateChanged(View view, int i) {
    }

    @Override
    public final void onSlide(View view, float f) {
        // The handle line widens as the sheet is dragged open.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.line.getLayoutParams();
        // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the
        // width goes from 0 dp to 40 dp to 80 dp; at 0.5 it is 60 dp.
        layoutParams.width = UiHelper.dpToPx(this.activity.context, (f + 1.0f) * 40.0f);
        // Setting the params again makes the view lay out with the new width.
        this.binding.line.setLayoutParams(layoutParams);
    }
}
