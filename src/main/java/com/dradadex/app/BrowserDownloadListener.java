/*
 * Hands a download started inside a web page to the screen holding the web view, passing every
 * WebView download detail unchanged; kind picks the screen, and target must be that screen's
 * activity.
 */
package com.dradadex.app;

import android.webkit.DownloadListener;

import com.dradadex.app.activity.tools.BrowserHideActivity;

/**
 * 网页里的下载交给所在界面弹出下载框；kind 0 应用详情，2 游戏详情，其他为隐藏浏览器
 */
public final class BrowserDownloadListener implements DownloadListener {
    public final Object target;
    public final int kind;

    public BrowserDownloadListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Kind 1 or any value other than 0 and 2 goes to the hidden browser, so target's type must
        // match or the cast fails.
        switch (kind) {
            case 0:
                AppDetailsActivity.callDownloadStarted((AppDetailsActivity) target, url, userAgent, contentDisposition, mimetype, contentLength);
                break;
            case 2:
                GameDetailsActivity.dispatchDownloadStart((GameDetailsActivity) target, url, userAgent, contentDisposition, mimetype, contentLength);
                break;
            default:
                BrowserHideActivity.showDownloadDialog((BrowserHideActivity) target, url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
