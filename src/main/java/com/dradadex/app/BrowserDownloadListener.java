package com.dradadex.app;

import android.webkit.DownloadListener;

import com.dradadex.app.activity.tools.BrowserHideActivity;

/**
 * A web view's download, handed to the screen it belongs to: kind 0 AppDetailsActivity, 2
 * GameDetailsActivity, 3 BrowserHideActivity.
 */
public final class BrowserDownloadListener implements DownloadListener {
    public final Object activity;
    public final int kind;

    public BrowserDownloadListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        switch (kind) {
            case 0:
                AppDetailsActivity.callDownloadStarted((AppDetailsActivity) activity, url, userAgent, contentDisposition, mimetype, contentLength);
                break;
            case 2:
                GameDetailsActivity.dispatchDownloadStart((GameDetailsActivity) activity, url, userAgent, contentDisposition, mimetype, contentLength);
                break;
            default:
                BrowserHideActivity.showDownloadDialog((BrowserHideActivity) activity, url, userAgent, contentDisposition, mimetype, contentLength);
                break;
        }
    }
}
