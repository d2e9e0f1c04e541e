/*
 * Sends a QQ number to a configured query address and shows what comes back. initActivity reads
 * the address once from the first entry of StartActivity.qq_query_binding_api. The query button
 * appends the trimmed number to that address and sends a GET whose reply goes to ResultCallback
 * with mode 1. The other two buttons go back and copy the text view's contents to the clipboard.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityQqBindingBinding;
import com.dradadex.xk.utils.UiHelper;

import http.RequestBuilder2;
import toast.ToastUtils;

/**
 * QQ 绑定查询：输入 QQ 号，向配置里的第一个接口查询，结果行（ResultCallback 模式 1）显示在 textview
 */
public class QqBindingActivity extends BaseActivity<ActivityQqBindingBinding> {
    /**
     * The address stays empty when the configured list is empty, and the request URL is then just
     * the typed number.
     */
    private String api = "";

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new QqBindingClickListener(this, 0));
        binding.button1.setOnClickListener(new QqBindingClickListener(this, 1));
        binding.button2.setOnClickListener(new QqBindingClickListener(this, 2));
        try {
            // Only IndexOutOfBoundsException is caught, which is what an empty configured list
            // raises at get(0).
            api = String.valueOf(StartActivity.qq_query_binding_api.get(0).get(StartActivity.stringDecrypt("", 79)));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // 返回
    public static void onPrimaryClick(QqBindingActivity activity, View view) {
        activity.onBackPressed();
    }

    // 查询：空输入只提示错误
    public static void onSecondaryClick(QqBindingActivity activity, View view) {
        String qq = String.valueOf(activity.binding.textInputEditText.getText()).trim();
        if (TextUtils.isEmpty(qq)) {
            activity.binding.textInputLayout.setError(activity.getString(R.string.qq_binding_empty));
            return;
        }
        // This clears an earlier empty-input error before the request goes out.
        activity.binding.textInputLayout.setErrorEnabled(false);
        // The loading dialog is opened here but not closed in this method.
        UiHelper.showLoadingDialog(activity.context);
        RequestBuilder2 request = new RequestBuilder2();
        request.url = activity.api + qq;
        // The header name comes from the same StartActivity.stringDecrypt call used to read the
        // address, and its value is the WebView default user agent for this context.
        request.addHeader(StartActivity.stringDecrypt("", 79), WebSettings.getDefaultUserAgent(activity.context));
        request.build().enqueue(new ResultCallback(activity, 1));
    }

    // 复制查询结果
    public static void onOtherClick(QqBindingActivity activity, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        // This copies whatever the text view shows, even when it is empty. The clip label is the
        // same string the toast shows.
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.copy), activity.binding.textview.getText()));
        ToastUtils.success(activity.context, activity.getString(R.string.copy)).show();
    }
}
