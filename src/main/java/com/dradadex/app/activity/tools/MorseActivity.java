/*
 * Offers a two-way Morse code screen. One button decodes and the other encodes the text field's
 * content through a fresh MorseCodec, writing the result to a text view. A third control copies
 * that output to the clipboard. Empty input is rejected with a warning toast before the keyboard
 * is hidden or the codec runs. Codec exceptions are caught and replaced with a fixed message in
 * the output.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMorseBinding;
import com.dradadex.xk.utils.MorseCodec;

import toast.ToastUtils;

public class MorseActivity extends BaseActivity<ActivityMorseBinding> {

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String encoded, int seed) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Uses this class's own key and first-byte constant; otherwise the decoding steps
            // match the other activities.
            byte key = (byte) (seed ^ 0x7b);
            byte prev = (byte) (bytes[0] ^ 0x2d);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            // Exceptions are printed and an empty string is returned.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 13));
        binding.ctl.setSubtitle(stringDecrypt("", 13));
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Decode path: converts the field's Morse text back to plain text.
        binding.button1.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
                ToastUtils.warning(context, stringDecrypt("", 13)).show();
                return;
            }
            // Hides the soft keyboard only after the empty check passes, so an empty submit leaves
            // it open.
            ApiService.hideKeyboard(binding.getRoot());
            try {
                MorseCodec codec = new MorseCodec();
                binding.textview.setText(codec.decode(String.valueOf(binding.textInputEditText.getText())));
            } catch (Exception e) {
                e.printStackTrace();
                // A failure replaces the previous output rather than keeping it, so stale results
                // are never shown after an error.
                binding.textview.setText(stringDecrypt("", 13));
            }
        });
        // Encode path: mirrors the decode handler but calls encode, with the same empty check and
        // error text.
        binding.button2.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
                ToastUtils.warning(context, stringDecrypt("", 13)).show();
                return;
            }
            ApiService.hideKeyboard(binding.getRoot());
            try {
                MorseCodec codec = new MorseCodec();
                binding.textview.setText(codec.encode(String.valueOf(binding.textInputEditText.getText())));
            } catch (Exception e) {
                e.printStackTrace();
                binding.textview.setText(stringDecrypt("", 13));
            }
        });
        // Copies whatever the output view currently holds, which may be empty if nothing has been
        // converted yet, and confirms with a success toast.
        binding.copy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 13));
            ClipData clip = ClipData.newPlainText(stringDecrypt("", 13), binding.textview.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.success(this, stringDecrypt("", 13)).show();
        });
    }

}
