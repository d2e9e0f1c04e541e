/*
 * Keeps link navigation inside the WebView: each URL the page tries to open is loaded into the
 * same view, and the event is reported as handled.
 */
package com.dradadex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class FragmentRefreshListener extends WebViewClient {
    public final int mode;

    public FragmentRefreshListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String request) {
        switch (mode) {
            case 0:
                view.loadUrl(request);
                break;
            default:
                view.loadUrl(request);
        }

        return true;
    }
};
