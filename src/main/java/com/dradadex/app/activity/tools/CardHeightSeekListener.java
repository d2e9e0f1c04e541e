/*
 * Resizes a floating card while a discrete seek bar moves. On each progress change it rebuilds a
 * lookup key and finds the floating view through ViewLocator. It then sets the inner card's height
 * to the progress value in dp, with all four corner values at half that height. The activity is
 * used only for its context.
 */
package com.dradadex.app.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.jzrjk.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import floatview.ViewLocator;

public final class CardHeightSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final SimulateLiuHaiPingActivity activity;

    public CardHeightSeekListener(SimulateLiuHaiPingActivity simulateLiuHaiPingActivity) {
        this.activity = simulateLiuHaiPingActivity;
    }

    /**
     * Starting a drag needs no action; only progress changes resize the card.
     */
    @Override
    public final void onStartTrackingTouch() {

    }

    @Override
    public final void onProgressChanged(DiscreteSeekBar discreteSeekBar) {
        // The key is rebuilt on every progress change. If decoding throws, the exception is
        // printed and the lookup runs with this initial value.
        String viewKey = "";
        try {
            String encoded = "7a434455";
            char[] chars = encoded.toCharArray();
            byte[] decoded = new byte[4];
            String seed = "0123456789abcdef";

            // Each pair of lowercase hex digits becomes one byte: the first digit's index times
            // 16, ORed with the second digit's index.
            for (int i = 0; i < decoded.length; i++) {
                int highNibble = seed.indexOf(chars[i * 2]) * 16;
                int lowNibble = seed.indexOf(chars[i * 2 + 1]);
                decoded[i] = (byte) (highNibble | lowNibble);
            }

            // The first byte is XORed with 14. Each later byte is XORed with the previous decoded
            // byte and the code of 'R', so the bytes must be decoded in order.
            int previousValue = decoded[0] ^ 14;
            decoded[0] = (byte) previousValue;

            for (int i = 1; i < decoded.length; i++) {
                previousValue = decoded[i] ^ previousValue ^ 'R';
                decoded[i] = (byte) previousValue;
            }
            viewKey = new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no view matches the key, nothing changes.
        View heightCardview = ViewLocator.findFloatView(viewKey);
        if (heightCardview != null) {
            // Starts an automatic transition on the found view so the size change animates. The
            // found view must be a ViewGroup or the cast throws.
            TransitionManager.beginDelayedTransition((ViewGroup) heightCardview, new AutoTransition());
            // The cast requires the card's parent to be a LinearLayoutCompat. The same params
            // object is changed and then set back, so the card is laid out again.
            LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) heightCardview.findViewById(R.id.cardview).getLayoutParams();
            params.height = UiHelper.dpToPx(activity.context, discreteSeekBar.getProgress());
            heightCardview.findViewById(R.id.cardview).setLayoutParams(params);
            // Each corner value is half the pixel height. For example, if 40 dp converts to 120
            // px, the height is 120 and every corner value is 60.
            UiHelper.setCardCorners(activity.context, (MaterialCardView) heightCardview.findViewById(R.id.cardview), UiHelper.dpToPx(activity.context, discreteSeekBar.getProgress()) / 2, UiHelper.dpToPx(activity.context, discreteSeekBar.getProgress()) / 2, UiHelper.dpToPx(activity.context, discreteSeekBar.getProgress()) / 2, UiHelper.dpToPx(activity.context, discreteSeekBar.getProgress()) / 2);
        }
    }
}
