package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityBase64Binding;

import java.io.UnsupportedEncodingException;

import toast.ToastUtils;

public class Base64Activity extends BaseActivity<ActivityBase64Binding> {

    /**
     * 初始化界面
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 设置状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(Base64Activity.stringDecrypt("", 75));
        binding.ctl.setSubtitle(Base64Activity.stringDecrypt("", 75));
        binding.toolbar.setNavigationOnClickListener(new Base64ClickListener(this, 0));
        binding.button1.setOnClickListener(new Base64ClickListener(this, 1));
        binding.button2.setOnClickListener(new Base64ClickListener(this, 2));
        binding.copy.setOnClickListener(new Base64ClickListener(this, 3));
    }

    private void onBackClick(View _view) {
        onBackPressed();
    }

    /**
     * Empty input only shows an error toast. Otherwise the keyboard is hidden first, and any
     * exception from decoding, such as IllegalArgumentException for malformed Base64, replaces the
     * output with a fixed message.
     */
    private void onDecodeClick(View _view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.error(context, Base64Activity.stringDecrypt("", 75)).show();
        } else {
            ApiService.hideKeyboard(binding.getRoot());
            try {
                binding.textview.setText(base64Decode(String.valueOf(binding.textInputEditText.getText()), Base64Activity.stringDecrypt("", 75)));
            } catch (Exception e) {
                e.printStackTrace();
                binding.textview.setText(Base64Activity.stringDecrypt("", 75));
            }
        }
    }

    /**
     * Only UnsupportedEncodingException is handled inside base64Encode, so any other failure lands
     * in this catch.
     */
    private void onEncodeClick(View _view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.error(context, Base64Activity.stringDecrypt("", 75)).show();
        } else {

            ApiService.hideKeyboard(binding.getRoot());
            try {
                binding.textview.setText(base64Encode(String.valueOf(binding.textInputEditText.getText()), Base64Activity.stringDecrypt("", 75)));
            } catch (Exception e) {
                e.printStackTrace();
                binding.textview.setText(Base64Activity.stringDecrypt("", 75));
            }
        }
    }

    private void onCopyClick(View _view) {
        // The looked-up service is cast to ClipboardManager, so the name must resolve to the
        // clipboard service. The clip copies whatever the output view shows, including an error
        // message.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Base64Activity.stringDecrypt("", 75));
        ClipData clip = ClipData.newPlainText(Base64Activity.stringDecrypt("", 75), binding.textview.getText().toString());
        clipboard.setPrimaryClip(clip);
        ToastUtils.success(this, Base64Activity.stringDecrypt("", 75)).show();
    }

    private String base64Encode(String text, String charset) {
        String charsetName = TextUtils.isEmpty(charset) ? Base64Activity.stringDecrypt("", 75) : charset;
        // Base64.DEFAULT pads with '=', wraps lines at 76 characters and ends with a line break.
        // With an ASCII-compatible charset, "abc" encodes to "YWJj" plus a newline.
        try {
            // 使用Android的Base64编码
            return Base64.encodeToString(text.getBytes(charsetName), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String base64Decode(String base64, String charset) {
        String charsetName = TextUtils.isEmpty(charset) ? Base64Activity.stringDecrypt("", 75) : charset;
        // Decoding runs outside the try, so malformed input throws straight to onDecodeClick.
        // "YWJj" decodes to the three bytes 0x61 0x62 0x63.
        byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            return new String(decodedBytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Pairs characters into bytes through a lookup string, then XORs the first byte with 101 and
     * each later one with its predecessor and m ^ 13, which is 70 for m = 75. Any exception gives
     * an empty string.
     */
    public static String stringDecrypt(String str, int m) {
        String str2 = "";
        try {
            int n = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[n];
            for (int i = 0; i < n; i++) {
                bytes[i] = (byte)(((str2.indexOf(chars[2 * i])) << 4) | (str2.indexOf(chars[2 * i + 1])));
            }
            byte k = (byte) (m ^ 13);
            bytes[0] = (byte)(bytes[0] ^ 101);
            for(int i = 1;i < n;i ++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void performDecodeClick(Base64Activity activity, View view) {
        activity.onDecodeClick(view);
    }

    public static void performCopyClick(Base64Activity activity, View view) {
        activity.onCopyClick(view);
    }

    public static void performEncodeClick(Base64Activity activity, View view) {
        activity.onEncodeClick(view);
    }

    public static void performBackClick(Base64Activity activity, View view) {
        activity.onBackClick(view);
    }
}
