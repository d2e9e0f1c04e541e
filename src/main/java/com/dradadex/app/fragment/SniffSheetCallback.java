/*
 * Resizes the line view in the music play sheet as the bottom sheet is dragged; state changes are
 * ignored.
 */
package com.dradadex.app.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;
import com.dradadex.xk.utils.UiHelper;

public final class SniffSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final SniffAudioFragment fragment;
    public final DialogMusicPlayBinding binding;

    public SniffSheetCallback(SniffAudioFragment fragment, DialogMusicPlayBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    /**
     * The width is 40 dp times (slideOffset + 1), converted to pixels with the fragment's context.
     * An offset of 0 gives 40 dp, fully expanded at 1 gives 80 dp, and -1 gives 0.
     */
    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        DialogMusicPlayBinding binding = this.binding;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
        params.width = UiHelper.dpToPx(fragment.context, 40 * (slideOffset + 1));
        binding.line.setLayoutParams(params);
    }
}
