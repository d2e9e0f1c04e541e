/*
 * Hosts a JavaScript-enabled WebView opened at the url extra. The parse click runs a script that
 * reads the first video element's source and passes the answer to ShortVideoWebBridge.accept.
 * handleResult strips the quotes from such an answer, then either reports a bad address or hands
 * it to a ResultRunnableDispatcher with a MusicPlayerManager. Every link navigation is decided by
 * bridge.onQueryText. Back steps through web history before closing, and the player view is paused
 * and released with the activity.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.motion.widget.ResultRunnableDispatcher;

import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityShortVideoWebBinding;
import com.dradadex.xk.utils.UiHelper;

import toast.ToastUtils;

/**
 * A web page of short videos; parse takes the playing video's address from the page and plays
 * it in a panel, from which it can be copied or downloaded.
 */
public class ShortVideoWebActivity extends BaseActivity<ActivityShortVideoWebBinding> {

    /**
     * A video address; getUrl and getVideoUrl both read it, and setVideoUrl writes it.
     */
    public String url = "";
    public ShortVideoWebBridge bridge;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Created before the WebViewClient below, which consults it on every navigation.
        bridge = new ShortVideoWebBridge(this);
        binding.toolbar.setNavigationOnClickListener(new ShortVideoClickListener(this, 0));
        binding.parse.setOnClickListener(new ShortVideoClickListener(this, 1));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation; false lets the WebView load it.
                return bridge.onQueryText(request.getUrl().toString());
            }
        });
        String page = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank.
        if (!TextUtils.isEmpty(page)) {
            binding.webView.loadUrl(page);
        }
    }

    public static String getUrl(ShortVideoWebActivity activity) {
        return activity.url;
    }

    public static String getVideoUrl(ShortVideoWebActivity activity) {
        return activity.url;
    }

    public static void setVideoUrl(ShortVideoWebActivity activity, String url) {
        activity.url = url;
    }

    // Pages may only open web addresses; app links are swallowed.
    public static boolean checkIntercept(ShortVideoWebActivity activity, String it) {
        // A plain prefix test: both http and https addresses return false. An empty or
        // custom-scheme string returns true.
        return !it.startsWith("http");
    }

    // The page hands back the video address as a JSON string; found, it plays in the panel with
    // its copy and download buttons (dispatcher case 25).
    public static void handleResult(ShortVideoWebActivity activity, String result) {
        String address = result == null ? "" : result.replace("\"", "");
        if (!address.startsWith("http")) {
            // Closes the dialog that handleParseClick opened, then reports the bad address.
            UiHelper.loadingDialog.dismiss();
            ToastUtils.error(activity, activity.getString(android.R.string.httpErrorBadUrl)).show();
            return;
        }
        new ResultRunnableDispatcher(25, new MusicPlayerManager(0, activity), address).run();
    }

    public static void handleParseClick(ShortVideoWebActivity activity, View view) {
        UiHelper.showLoadingDialog(activity.context);
        // The script prefers currentSrc, the source the element actually chose, over src. It
        // returns '' when the page has no video element.
        activity.binding.webView.evaluateJavascript(
                "(function(){var v=document.querySelector('video');return v?(v.currentSrc||v.src):'';})()",
                value -> {
                    // Errors from the bridge are caught and printed so they cannot escape the
                    // script callback.
                    try {
                        activity.bridge.accept(value);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public static void handleBackClick(ShortVideoWebActivity activity, View view) {
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen is left.
        binding.videoview.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the binding is still usable.
        binding.videoview.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the same history-then-finish rule as the toolbar.
        handleBackClick(this, null);
    }
}
