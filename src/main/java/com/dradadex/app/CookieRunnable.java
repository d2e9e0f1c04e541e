/*
 * Reads the cookies for a page URL, logs whether any exist, detaches the web view from its parent
 * and retries the app-details request with those cookies. The constructor takes untyped objects
 * and run casts them, so the caller must pass a CookieWebViewClient, a CookieManager, a String URL
 * and a WebView, in that order.
 */
package com.dradadex.app;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

public final class CookieRunnable implements Runnable {
    public final int kind;
    public final Object manager;
    public final Object owner;
    public final Object url;
    public final Object view;
    public CookieRunnable(Object object, Object object2, Object object3, Object object4, int i) {
        kind = i;
        owner = object;
        manager = object2;
        url = object3;
        view = object4;
    }

    @Override
    public final void run() {
        // Only kind 0 does anything; any other kind returns without acting.
        switch (kind) {
            case 0:
                CookieWebViewClient cookieWebViewClient = (CookieWebViewClient) owner;
                CookieManager cookieManager = (CookieManager) manager;
                String pageUrl = (String) url;
                View webView = (WebView) view;
                String cookie = cookieManager.getCookie(pageUrl);

                // The cookie value itself is not logged, only a placeholder or null.
                Log.d(CookieWebViewClient.decodeHexXorString("705d6c584d7d79646973"), CookieWebViewClient.decodeHexXorString("77436b636120196b721a76") + pageUrl + CookieWebViewClient.decodeHexXorString("1d600f406c686e607a2576") + (cookie != null ? "[redacted]" : null));
                // The view is removed from its parent only if it has one; a view with no parent is
                // left as it is.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                AppDetailsActivity.invokeRetryWithCookies(cookieWebViewClient.activity, pageUrl, cookie);
                return;
        }
    }
}
