/*
 * Bottom sheet callback with two behaviours picked by kind. Kind 0 cancels a dialog once the sheet
 * reaches the hidden state and ignores sliding. Any other kind ignores state changes and
 * cross-fades two views of the music activity as the sheet slides. target is cast inside each
 * callback, so a kind that does not match target's type throws ClassCastException only on the
 * first event that uses it.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import com.dradadex.xk.databinding.ActivityMusicBinding;
import com.dradadex.xk.music.activity.MusicActivity;

/**
 * The kind picks the target's type: 0 a dialog, anything else the music activity.
 */
public final class SheetFadeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Object target;
    public final int kind;

    public SheetFadeCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void ثيغه(final View view, final float slideOffset) {}

    private void ﺙلﺩج(final View view, final float slideOffset) {}

    private void ﺵﺱﻭع(final View view, final float slideOffset) {}

    private void ﻝجﻭق(final View view, final int state) {}

    @Override
    public final void onStateChanged(final View view, final int state) {
        switch (kind) {
            case 0: {
                // 5 is the hidden state
                if (state == 5) {
                    ((BottomSheetDialog)this.target).cancel();
                    return;
                }
                return;
            }
            // Kinds other than 0 do nothing on a state change.
            default: {
                
            }
        }
    }
    
    @Override
    public final void onSlide(final View view, final float slideOffset) {
        switch (kind) {
            // Slide progress is ignored for kind 0.
            case 0: {
                break;
            }
            default: {
                // Cross-fade driven by the offset: at 0 the layout is opaque and the content
                // invisible, at 0.5 both are half, and at 1 the reverse.
                final MusicActivity musicActivity = (MusicActivity)this.target;
                ((ActivityMusicBinding)musicActivity.binding).sheetLayout.setAlpha(1.0f - slideOffset);
                ((ActivityMusicBinding)musicActivity.binding).sheetContent.setAlpha(slideOffset);
                break;
            }
        }
    }
}
