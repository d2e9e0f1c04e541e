/*
 * Shows the scrolling text full screen, configured entirely from the Intent extras sent by the
 * setup screen. Any missing number falls back to white text, size 120, speed 12 and a black
 * background.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Color;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLedShowBinding;

public class LedShowActivity extends BaseActivity<ActivityLedShowBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // Full-screen mode hides the system bars so the text view fills the display.
        immersionBar.fullScreen(true);
        immersionBar.init();
        // A missing text extra gives null content, because getStringExtra has no default.
        binding.mv.setContent(getIntent().getStringExtra(stringDecrypt("", 70)));
        binding.mv.setTextColor(getIntent().getIntExtra(stringDecrypt("", 70), Color.WHITE));
        binding.mv.setTextSize(getIntent().getIntExtra(stringDecrypt("", 70), 120));
        binding.mv.setTextSpeed(getIntent().getIntExtra(stringDecrypt("", 70), 12));
        binding.mv.setBackgroundColor(getIntent().getIntExtra(stringDecrypt("", 70), Color.BLACK));
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the key.
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) ("".indexOf(charArray[i3 + 1]) | ("".indexOf(charArray[i3]) << 4));
            }
            // Key 70 gives 0x46 ^ 0x24 = 0x62 as the chaining byte.
            byte b = (byte) (i ^ 0x24);
            byte b2 = (byte) (bArr[0] ^ 0x10);
            bArr[0] = b2;
            for (int i4 = 1; i4 < length; i4++) {
                // Each decoded byte is folded into the next, so decoding runs strictly left to
                // right.
                b2 = (byte) (b2 ^ bArr[i4] ^ b);
                bArr[i4] = b2;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
