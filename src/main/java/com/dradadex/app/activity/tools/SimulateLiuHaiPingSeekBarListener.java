package com.dradadex.app.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;
import floatview.ViewLocator;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Resizes a floating view's card as a DiscreteSeekBar moves. On each progress change it decodes a
 * fixed hex label and asks ViewLocator for the floating view with that label. If the view exists,
 * it animates the card view's width to the seek bar's progress in dp.
 */
public final class SimulateLiuHaiPingSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {

    public final SimulateLiuHaiPingActivity activity;

    public SimulateLiuHaiPingSeekBarListener(SimulateLiuHaiPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar) {
        // If decoding throws, the exception is only logged and b keeps this initial value for the
        // lookup below.
        String b="";
        try {
            // 定义解密密钥（硬编码）
            final byte SECRET_KEY = 98;

            // 加密后的十六进制字符串（硬编码）
            final String encryptedText = "67737465";

            // 解密文本（自定义字节算法）
            byte[] encryptedBytes = new byte[encryptedText.length() / 2];
            for (int i = 0; i < encryptedBytes.length; i++) {
                int index = i * 2;
                // Character.digit accepts both upper- and lowercase hex. Each pair becomes one
                // byte, for example '7f' gives 7<<4 + 15 = 127.
                int byteValue = (Character.digit(encryptedText.charAt(index), 16) << 4)
                        + Character.digit(encryptedText.charAt(index + 1), 16);
                encryptedBytes[i] = (byte) byteValue;
            }
            // The first byte uses its own mask, 0x13. Every later byte is XORed with the decoded
            // byte before it and with SECRET_KEY.
            byte prev = (byte) (encryptedBytes[0] ^ 0x13);
            encryptedBytes[0] = prev;
            for (int i = 1; i < encryptedBytes.length; i++) {
                prev = (byte) (prev ^ encryptedBytes[i] ^ SECRET_KEY);
                encryptedBytes[i] = prev;
            }
            b=new String(encryptedBytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If no floating view matches the label, nothing changes.
        View view = ViewLocator.findFloatView(b);
        if (view != null) {
            // The found view is treated as a ViewGroup so the transition animates the width change
            // of its card.
            TransitionManager.beginDelayedTransition((ViewGroup) view, new AutoTransition());
            // The card's parent must be a LinearLayoutCompat, or this cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) view.
                    findViewById(R.id.cardview).getLayoutParams();
            //dp--px转换方法
            layoutParams.width = UiHelper.dpToPx(activity.context, seekBar.getProgress());
            // Setting the params again is what makes the view lay itself out with the new width.
            view.findViewById(R.id.cardview).setLayoutParams(layoutParams);
        }
    }
}
