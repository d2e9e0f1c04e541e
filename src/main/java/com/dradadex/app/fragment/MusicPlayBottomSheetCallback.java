/*
 * Changes the width of the line view in the music-play bottom sheet as the sheet is dragged. The
 * width is converted to pixels using the context of the fragment reached through the owner chain.
 * State changes are ignored.
 */
package com.dradadex.app.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;
import com.dradadex.xk.utils.UiHelper;

/** Bottom sheet callback that grows the line width with the sheet's slide offset. */
public final class MusicPlayBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final MusicPlayCallback owner;
    public final DialogMusicPlayBinding binding;

    public MusicPlayBottomSheetCallback(MusicPlayCallback owner, DialogMusicPlayBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Intentionally empty
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        DialogMusicPlayBinding b = binding;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) b.line.getLayoutParams();
        // The width is 40 dp times one plus the slide offset: 40 dp when collapsed (offset 0), 80
        // dp when expanded (offset 1), and down to 0 dp as the sheet moves toward hidden (offset
        // -1). The owner's owner must be a MusicTwoLoadCallback, or the cast throws.
        params.width = UiHelper.dpToPx(((MusicTwoLoadCallback) owner.owner).fragment.context, 40 * (slideOffset + 1));
        // The changed params are set back on the view so that it lays out again at the new width.
        b.line.setLayoutParams(params);
    }
}
