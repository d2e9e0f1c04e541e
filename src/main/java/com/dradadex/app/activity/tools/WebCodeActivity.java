/*
 * Provides a screen that requests the URL typed into a text field. initActivity sets up
 * transparent immersive bars, the toolbar and the titles, then wires WebCodeClickListener kind 0
 * to navigation and kind 1 to the field's end icon. Those listeners reach the private handlers
 * through the static onBackClick and onSubmitClick. A submit shows the loading dialog, sends the
 * request with the WebView default user agent as a header, and hands the response to
 * ResultHandler.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityWebCodeBinding;
import com.dradadex.xk.utils.UiHelper;

import http.RequestBuilder2;
import toast.ToastUtils;

public class WebCodeActivity extends BaseActivity<ActivityWebCodeBinding> {

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String value, int key) {
        try {
            byte[] bytes = new byte[value.length() / 2];
            char[] chars = value.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                int j = 2 * i;
                int first = "".indexOf(chars[j]) << 4;
                int second = "".indexOf(chars[j + 1]);
                bytes[i] = (byte) (first | second);
            }
            byte key2 = (byte) (key ^ 83);
            byte tmp = (byte) (bytes[0] ^ 25);
            bytes[0] = tmp;
            for (int i = 1; i < bytes.length; i++) {
                byte k = bytes[i];
                tmp = (byte) (tmp ^ k ^ key2);
                bytes[i] = tmp;
            }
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
        // 33 is night mode combined with the normal UI mode type
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(stringDecrypt("", 104));
        this.binding.ctl.setSubtitle(stringDecrypt("", 104));
        this.binding.toolbar.setNavigationOnClickListener(new WebCodeClickListener(this, 0));
        this.binding.textInputLayout.setEndIconOnClickListener(new WebCodeClickListener(this, 1));
    }

    private void backClick(View view) {
        onBackPressed();
    }

    private void submitClick(View view) {
        // TextUtils.isEmpty is true for null or zero length. Input made only of whitespace passes
        // through and is used as the URL.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.makeText(context, stringDecrypt("", 104)).show();
            return;
        }
        UiHelper.showLoadingDialog(context);
        RequestBuilder2 request = new RequestBuilder2();
        // The text is used as typed, with no scheme added or format checked.
        request.url = String.valueOf(binding.textInputEditText.getText());
        request.addHeader(stringDecrypt("", 104), WebSettings.getDefaultUserAgent(context));
        // The loading dialog stays open here. Code 10 selects how ResultHandler treats the
        // response for this activity.
        request.build().enqueue(new ResultHandler(10, this));
    }

    public static void onSubmitClick(WebCodeActivity activity, View view) {
        activity.submitClick(view);
    }

    public static void onBackClick(WebCodeActivity activity, View view) {
        activity.backClick(view);
    }
}
