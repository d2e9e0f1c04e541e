/*
 * Loads pages with JavaScript and DOM storage enabled. When a page finishes, it runs a script that
 * reads the whole document's outerHTML, unwraps the JSON-encoded string result, and passes the
 * plain html to the callback set through setHtmlCallback.
 */
package com.dradadex.xk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 不显示的网页：加载完成后把整页 html 交给回调
 */
public class KWebView extends WebView {

    private ItemClickListener htmlCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public KWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript runs asynchronously and hands its result to onHtml on the
                // main thread.
                evaluateJavascript("document.documentElement.outerHTML", KWebView.this::onHtml);
            }
        });
    }

    public void setHtmlCallback(ItemClickListener htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    private void onHtml(String value) {
        if (htmlCallback == null) return;
        String html = "";
        try {
            // evaluateJavascript 返回 JSON 字符串
            html = new JSONArray("[" + value + "]").optString(0, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback still runs when parsing fails, and then receives an empty string.
        htmlCallback.onQueryText(html);
    }

    /** 隐藏的文字：不解码 */
    public static String decode(String hex) {
        return "";
    }
}
