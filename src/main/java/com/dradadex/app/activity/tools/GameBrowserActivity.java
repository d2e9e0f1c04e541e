/*
 * Shows a full-screen AgentWeb page whose address comes from an Intent extra. initActivity shows
 * the loading dialog and builds the web view inside binding.root, with BrowserWebChromeClient(1)
 * as its chrome client. It then loads the address and adjusts the WebView's overscroll and user
 * agent. Back closes the activity at once.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.dradadex.app.BrowserWebChromeClient;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityGameBrowserBinding;
import com.dradadex.xk.utils.UiHelper;

public class GameBrowserActivity extends BaseActivity<ActivityGameBrowserBinding> {
    private AgentWeb mAgentWeb;
    private WebChromeClient mWebChromeClient = new BrowserWebChromeClient(1);

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fullScreen(true);
        statusBarConfig.init();
        UiHelper.showLoadingDialog(this);
        // The web view fills binding.root and the progress indicator is transparent.
        // OpenOtherPageWays.DISALLOW is set for links that would open other pages, and a missing
        // extra makes getStringExtra pass null to go.
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件 ，并为其设置布局参数
                .useDefaultIndicator(getResources().getColor(android.R.color.transparent))
                .setWebChromeClient(mWebChromeClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 28)));
        mAgentWeb = agentWeb;
        // Overscroll is turned off, and the user agent is replaced with the system default for
        // this context.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(this));
    }

    /**
     * Finishes directly rather than going back in the web view, so pages visited inside it are not
     * stepped back through.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Uses the same decoding as the copies in the other activities; with str2 = 28 the key is 28 ^
     * 0x4 = 24.
     */
    public static String stringDecrypt(String str1, int str2) {
        String result = "";
        try {
            int strLen = str1.length() / 2;
            char[] charArray = str1.toCharArray();
            byte[] charResult = new byte[strLen];

            for (int i = 0; i < strLen; i++) {
                int index = i * 2;
                int temp = (("".indexOf(charArray[index]) << 4) | "".indexOf(charArray[index + 1]));
                charResult[i] = (byte) temp;
            }
            byte key = (byte) (str2 ^ 0x4);
            byte temp = (byte) (charResult[0] ^ 0xA); // 异或解密
            charResult[0] = temp;
            for (int i = 1; i < charResult.length; i++) {
                temp = (byte) (temp ^ charResult[i] ^ key);
                charResult[i] = temp;
            }
            result = new String(charResult, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
