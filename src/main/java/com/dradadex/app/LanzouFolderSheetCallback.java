package com.dradadex.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradadex.xk.databinding.DialogTextBinding;
import com.dradadex.xk.utils.UiHelper;

public final class LanzouFolderSheetCallback extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback {
    public final LanzouFolderActivity activity;
    public final DialogTextBinding binding;

    public LanzouFolderSheetCallback(LanzouFolderActivity activity, DialogTextBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public final void onSlide(View drawerView, float slideOffset) {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
        layoutParams.width = UiHelper.dpToPx(activity.context, (slideOffset + 1.0f) * 40.0f);
        binding.line.setLayoutParams(layoutParams);
    }
}
