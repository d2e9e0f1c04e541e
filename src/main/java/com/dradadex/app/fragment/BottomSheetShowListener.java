/*
 * Configures a bottom sheet dialog when it appears, with the int given at construction choosing
 * what happens. For kinds 0 and 1 it fully expands the sheet and attaches a sheet callback built
 * from the target and the binding; any other kind hands everything to
 * SniffAudioFragment.setupSheet. The target must be of the type that the chosen kind casts it to.
 */
package com.dradadex.app.fragment;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;

import java.util.Objects;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Selects the branch in onShow; only 0 and 1 have their own cases.
     */
    public final int kind;
    public final Object target;
    public final BottomSheetDialog dialog;
    public final DialogMusicPlayBinding binding;

    public BottomSheetShowListener(Object obj, BottomSheetDialog bottomSheetDialog, DialogMusicPlayBinding dialogMusicPlayBinding, int i) {
        this.kind = i;
        this.target = obj;
        this.dialog = bottomSheetDialog;
        this.binding = dialogMusicPlayBinding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                MusicPlayCallback musicPlayCallback = (MusicPlayCallback) this.target;
                // design_bottom_sheet is the Material container that holds the sheet content;
                // requireNonNull throws at show time if it is not found.
                FrameLayout layout = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(layout);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
                behavior.setState(3);
                behavior.addBottomSheetCallback(new MusicSheetCallback(musicPlayCallback, this.binding));
                return;
            }
            case 1: {
                MusicPlayCallback musicPlayCallback2 = (MusicPlayCallback) this.target;
                FrameLayout layout2 = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(layout2);
                BottomSheetBehavior<FrameLayout> behavior2 = BottomSheetBehavior.from(layout2);
                behavior2.setState(3);
                behavior2.addBottomSheetCallback(new MusicPlayBottomSheetCallback(musicPlayCallback2, this.binding));
                return;
            }
            default:
                // Here the target is cast to SniffAudioFragment, so a target of another type
                // throws ClassCastException.
                SniffAudioFragment.setupSheet((SniffAudioFragment) this.target, this.dialog, this.binding, dialogInterface);
                return;
        }
    }
}
