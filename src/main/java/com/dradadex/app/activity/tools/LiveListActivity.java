/*
 * Shows a collapsing-toolbar screen whose title and request URL come from the launching intent.
 * When the device has no VPN interface, it fetches data over HTTP and passes this activity to
 * LiveListLoadCallback. The bars are styled first, so the toolbar sits under the transparent
 * status bar.
 */
package com.dradadex.app.activity.tools;

import android.view.View;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLiveListBinding;
import com.dradadex.xk.utils.UiHelper;

import http.RequestBuilder2;

public class LiveListActivity extends BaseActivity<ActivityLiveListBinding> {

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String encoded, int seed) {
        // Every two input characters become one byte, high nibble first. An odd trailing character
        // is ignored because the length is halved with integer division.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte key = (byte) (seed ^ 0x70);
            byte prev = (byte) (bytes[0] ^ 0x33);
            bytes[0] = prev;
            // Each byte after the first is XORed with the previous result and the seed-derived
            // key, so every output byte depends on all earlier ones.
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // uiMode 33 is the night flag combined with the normal UI type. Only that exact value gets
        // light bar text; any other value keeps dark text.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 105)));
        binding.ctl.setSubtitle(stringDecrypt("", 105));
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Keeps up to 999 off-screen item views cached, so scrolling back does not rebind them.
        binding.rv.setItemViewCacheSize(999);
        // With a VPN interface present, no request is sent and no loading dialog appears.
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            RequestBuilder2 request = new RequestBuilder2();
            request.url = getIntent().getStringExtra(stringDecrypt("", 105));
            // The header value is the system WebView default user agent.
            request.addHeader(stringDecrypt("", 105), WebSettings.getDefaultUserAgent(this));
            request.build().enqueue(new LiveListLoadCallback(this));
        }
    }

    public static void onNavigateBackClick(LiveListActivity activity, View view) { activity.onBackPressed(); }
}
