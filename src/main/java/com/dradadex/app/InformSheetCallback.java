/*
 * Bottom sheet callback for the inform dialog that stretches the dialog's handle line as the sheet
 * is dragged. State changes are ignored.
 */
package com.dradadex.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dradadex.xk.databinding.DialogInformBinding;
import com.dradadex.xk.utils.UiHelper;

public final class InformSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MainActivity activity;
    public final DialogInformBinding binding;

    public InformSheetCallback(MainActivity mainActivity, DialogInformBinding dialogInformBinding) {
        this.activity = mainActivity;
        this.binding = dialogInformBinding;
    }

    @Override
    public final void onStateChanged(View view, int i) {
    }

    // Widens the handle line as the sheet slides open
    @Override
    public final void onSlide(View view, float f) {
        DialogInformBinding dialogInformBinding = this.binding;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogInformBinding.line.getLayoutParams();
        // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the
        // width goes 0, 40 and 80 dp. It is converted to pixels with the activity's context.
        layoutParams.width = UiHelper.dpToPx(this.activity.context, (f + 1.0f) * 40.0f);
        dialogInformBinding.line.setLayoutParams(layoutParams);
    }
}
