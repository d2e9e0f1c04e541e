/*
 * Keeps http and https navigations inside the same WebView by loading them itself. For every other
 * scheme it returns false and leaves the navigation to WebView's default handling.
 */
package com.dradadex.app;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页里不显示的下载页：跳转的 http(s) 链接留在同一个 WebView 里打开，直到出现下载；kind 0 应用详情，1 游戏详情
 */
public final class UrlLoadingWebViewClient extends WebViewClient {
    public final int kind;

    public UrlLoadingWebViewClient(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            view.loadUrl(request.getUrl().toString());
            // Returning true tells WebView that the navigation was handled, so it does not load
            // the URL a second time.
            return true;
        }
        return false;
    }
}
