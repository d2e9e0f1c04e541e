/*
 * Updates a toolbar when the web page reports its title, for an activity chosen by the kind code
 * given at construction. Kind 0 treats the activity as VideoParseBrowserActivity and shows the
 * title, with the web view's current URL as the subtitle. Any other kind treats it as
 * BrowserHideActivity and sets only the title. Both branches call the superclass first.
 */
package com.dradadex.app;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.dradadex.app.activity.tools.BrowserHideActivity;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityBrowserHideBinding;
import com.dradadex.xk.databinding.ActivityVideoParseBrowserBinding;

public final class BaseChromeClient extends WebChromeClient {
    public final int kind;
    public final BaseActivity activity;
    public BaseChromeClient(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        switch (kind) {
            case 0:
                super.onReceivedTitle(webView, str);
                // If the kind and the activity type don't match, this cast throws
                // ClassCastException.
                VideoParseBrowserActivity activity1 = (VideoParseBrowserActivity) activity;

                activity1.binding.toolbar.setTitle(str);
                activity1.binding.toolbar.setSubtitle(VideoParseBrowserActivity.getAgentWeb(activity1).getWebCreator().getWebView().getUrl());
                return;

            default:
                super.onReceivedTitle(webView, str);
                ((ActivityBrowserHideBinding) ((BrowserHideActivity) activity).binding).toolBar.setTitle(str);
                return;
        }
    }
}
