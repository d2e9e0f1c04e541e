/*
 * Drives a web page sniffer when method is 0; with any other method every callback defers to the
 * agentweb base client. For method 0, each loaded resource URL goes to a background task together
 * with this client. Each new page start clears the fragment's image, video and audio lists, the
 * matching SearchActivity sniff fragments and the titles of tabs 1 to 3. onPageFinished does no
 * work for any method.
 */
package com.dradadex.app.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;
import com.dradadex.app.SearchActivity;

import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * With method 0, mixinThis is a SniffWebFragment whose tabs are driven.
 */
public final class SniffWebViewClient extends WebViewClient {
    public final int method;
    public final Object mixinThis;

    public SniffWebViewClient(int classId, Object target) {
        this.method = classId;
        this.mixinThis = target;
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decodeXor(String s) {
        try {
            // An odd trailing character is ignored. An empty input makes ans[0] throw, which is
            // caught and returns an empty string. Only lowercase hex digits are recognised, so
            // uppercase digits give wrong bytes rather than an error.
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] ans = new byte[length];
            for (int i = 0; i < length; i++) {
                ans[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }
            // The first byte is XORed with 39. Each later byte is XORed with the previous decoded
            // byte and 71, so every byte depends on the ones before it.
            ans[0] = (byte) (ans[0] ^ 39);
            for (int i = 1; i < length; i++) {
                ans[i] = (byte) (ans[i] ^ ans[i - 1] ^ 71);
            }
            return new String(ans, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        switch (method) {
            case 0:
                // A new cached pool is created on each call so the work runs off the WebView
                // callback and this method returns at once. The runnable receives this client and
                // the resource URL.
                Executors.newCachedThreadPool().execute(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(29, this, url));
                return;
            default:
                super.onLoadResource(view, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (method) {
            case 0:
                SniffWebFragment fragment = (SniffWebFragment) mixinThis;
                // The three blocks follow one order per media kind: clear the fragment's list,
                // clear the activity's display fragment, then reset the title of tabs 1, 2 and 3.
                // requireActivity throws if the fragment is detached, and requireNonNull throws if
                // a tab index is missing.
                SniffWebFragment.getImageList(fragment).clear();
                ((SearchActivity) fragment.requireActivity()).sniffImageFragment.removeDataAll();
                Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(1)).setText(decodeXor("c239621e2949"));
                SniffWebFragment.getVideoList(fragment).clear();
                ((SearchActivity) fragment.requireActivity()).sniffVideoFragment.removeDataAll();
                Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(2)).setText(decodeXor("cf0866280c74"));
                SniffWebFragment.getAudioList(fragment).clear();
                ((SearchActivity) fragment.requireActivity()).sniffAudioFragment.removeDataAll();
                Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(3)).setText(decodeXor("ce316b1d0c74"));
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (method) {
            case 0:
                break;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (method) {
            // No method value has its own handling here or in the overrides below, so each passes
            // straight to the base client.
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (method) {
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (method) {
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (method) {
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (method) {
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private final void saturationBarView(WebView baseView, String url) {
    }
}
