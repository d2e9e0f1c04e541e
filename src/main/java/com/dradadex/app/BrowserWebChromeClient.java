/*
 * Shows a page's title as it arrives and, for kind 1, dismisses the loading dialog once the page
 * reports full progress.
 */
package com.dradadex.app;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.dradadex.xk.utils.UiHelper;

/**
 * 浏览页的网页客户端：收到网页标题时显示出来；kind 0 显示在浏览器顶部卡片，其他作为界面标题；
 * kind 1（游戏页）在网页加载完时关闭打开时显示的加载弹窗
 */
public final class BrowserWebChromeClient extends WebChromeClient {
    public final int kind;

    public BrowserWebChromeClient(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The type check guards the cast: with kind 0 but a context other than BrowserActivity,
        // the title goes to the activity's own title instead.
        if (kind == 0 && view.getContext() instanceof BrowserActivity) {
            ((BrowserActivity) view.getContext()).binding.title.setText(title);
        } else if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress 100 means the load is done; other kinds leave the loading dialog alone.
        if (kind == 1 && newProgress == 100) {
            UiHelper.loadingDialog.dismiss();
        }
    }
}
