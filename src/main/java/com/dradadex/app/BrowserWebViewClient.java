/*
 * When a page finishes loading, writes the web view's title into the holding screen, matched by
 * kind and checked by type.
 */
package com.dradadex.app;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/**
 * 浏览页的页面客户端：页面加载完后把标题（解析浏览页还有地址）显示在各自的位置；kind 0 浏览器，1 解析浏览器，其他为隐藏浏览器
 */
public final class BrowserWebViewClient extends WebViewClient {
    public final int kind;

    public BrowserWebViewClient(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Without an activity as context there is no place for the title, so nothing is shown.
        if (!(view.getContext() instanceof Activity)) return;
        Activity activity = (Activity) view.getContext();
        if (kind == 0 && activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).binding.title.setText(view.getTitle());
        } else if (kind == 1 && activity instanceof VideoParseBrowserActivity) {
            ((VideoParseBrowserActivity) activity).binding.toolbar.setTitle(view.getTitle());
            ((VideoParseBrowserActivity) activity).binding.toolbar.setSubtitle(url);
        } else {
            // Also reached when kind and activity type disagree, so a mismatch falls back to the
            // window title rather than a failed cast.
            activity.setTitle(view.getTitle());
        }
    }
}
