/*
 * Keeps the bottom sheet's indicator line in step with the sheet's drag by resizing it on every
 * slide event; state changes are ignored.
 */
package com.dradadex.app.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;
import com.dradadex.xk.utils.UiHelper;

public final class MusicSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final MusicPlayCallback owner;
    public final DialogMusicPlayBinding binding;

    public MusicSheetCallback( MusicPlayCallback owner, DialogMusicPlayBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final void onStateChanged(@NonNull View bottomSheet, int newState) {

    }

    @Override
    public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
        // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the width
        // goes from 0 dp to 40 dp to 80 dp.
        lp.width = UiHelper.dpToPx(((MusicOneFragment) owner.owner).context,(slideOffset + 1) * 40);
        binding.line.setLayoutParams(lp);
    }
}
