/*
 * Adjusts the margins of a floating view's card as the seek bar moves. Each progress change
 * rebuilds a lookup key, finds the float view registered under it, and sets all four margins of
 * its cardview child to the progress converted from dp to pixels. Touch start does nothing.
 */
package com.dradadex.app.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;
import floatview.ViewLocator;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public final class SimulateSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {

    public final SimulateLiuHaiPingActivity activity;

    public SimulateSeekBarListener(SimulateLiuHaiPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch() {
    }

    @Override
    public final void onProgressChanged(DiscreteSeekBar seekBar) {
        String viewKey;
        // Decodes the hex-encoded, XOR-chained lookup key.
        try {
            // The key is rebuilt on every progress event: four bytes, the first XORed with 0x55
            // and each later one with its decoded predecessor and 79.
            char[] hexChars = "215e5948".toCharArray();
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[2 * i]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 79;
            bytes[0] = (byte) (bytes[0] ^ 0x55);
            for (int i = 1; i < 4; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            viewKey = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            viewKey = "";
        }
        View viewgroup = ViewLocator.findFloatView(viewKey);
        // If no float view is registered under the key, the change is ignored.
        if (viewgroup != null) {
            // The cast requires the found view to be a ViewGroup; the transition animates the
            // margin change.
            TransitionManager.beginDelayedTransition((ViewGroup) viewgroup, new AutoTransition());
            LinearLayoutCompat.LayoutParams layoutParams =
                    (LinearLayoutCompat.LayoutParams) viewgroup.findViewById(R.id.cardview).getLayoutParams();
            // One progress value sets every side; for example, progress 8 gives 8 dp on all four
            // sides, scaled to pixels for the screen density.
            layoutParams.setMargins(
                    UiHelper.dpToPx(activity.context, seekBar.getProgress()),
                    UiHelper.dpToPx(activity.context, seekBar.getProgress()),
                    UiHelper.dpToPx(activity.context, seekBar.getProgress()),
                    UiHelper.dpToPx(activity.context, seekBar.getProgress()));
            viewgroup.findViewById(R.id.cardview).setLayoutParams(layoutParams);
        }
    }

}
