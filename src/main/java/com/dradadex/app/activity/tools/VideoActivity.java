/*
 * Sets up a screen whose toolbar title, subtitle and request address all come from intent extras,
 * and starts one network request during setup. The request is sent only when
 * UiHelper.hasVpnInterface returns false; it shows a loading dialog, adds a header carrying the
 * device's default WebView user agent and enqueues the call with a ResultHandler built on this
 * activity. The list and adapter fields are reached from outside only through the static getters
 * and setters below.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.PagerAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityVideoBinding;
import com.dradadex.xk.utils.UiHelper;

import http.RequestBuilder2;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity<ActivityVideoBinding> {

    /**
     * The only list created up front, so getListFl returns a list unless setListFl replaces it
     * with null.
     */
    private ArrayList<String> list_fl;
    /**
     * strings, fragments and pagerAdapter stay null until their static setters assign them.
     */
    private ArrayList<String> strings;
    private ArrayList<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    public VideoActivity() {
        list_fl = new ArrayList<>();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21),0.2F);
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21),0.2F);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        // Title and subtitle are read from intent extras; a missing extra gives null.
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 120)));
        binding.ctl.setSubtitle(getIntent().getStringExtra(stringDecrypt("", 120)));
        // Set after setSupportActionBar so the action bar setup does not replace this listener.
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // With a VPN interface present nothing is requested and no loading dialog appears; the
        // activity skips loading entirely.
        if (UiHelper.hasVpnInterface()==false){
            UiHelper.showLoadingDialog(context);
            RequestBuilder2 requestBuilder2 = new RequestBuilder2();
            requestBuilder2.url=getIntent().getStringExtra(stringDecrypt("", 120));
            // The header value is WebSettings.getDefaultUserAgent, the user agent a WebView on
            // this device would send.
            requestBuilder2.addHeader(stringDecrypt("", 120), WebSettings.getDefaultUserAgent(this));
            // enqueue runs the call asynchronously and hands the result to a ResultHandler built
            // with 8 and this activity.
            requestBuilder2.build().enqueue(new ResultHandler(8, this));
        }
    }
    // Hex-decodes the input and undoes the chained XOR
    public static String stringDecrypt(String str,int keySeed) {
        try {
            int len=str.length()/2;
            char[] keyChars=str.toCharArray();
            byte[] keys=new byte[len];
            for (int i=0;i<len;i++){
                keys[i]=(byte) (("".indexOf(keyChars[2*i])<<4)|"".indexOf( keyChars[(2*i)+1]));
            }
            // With the seed 120 used by every call in this class, the chain key is 120 ^ 0x2E =
            // 0x56 (86); the first byte is unmasked with 0x2C instead.
            byte stringXorString=(byte)(keySeed ^ 0x2E);
            byte strByte_0=(byte) (keys[0] ^ 0x2C);
            keys[0]=strByte_0;
            for (int t=1;t<len;t++) {
                // Chains each byte off the previous decoded byte as in
                // ToolsActivity.stringDecrypt, but with different constants.
                strByte_0 = (byte)(strByte_0 ^ keys[t] ^ stringXorString);
                keys[t]=strByte_0;
            }
            return new String(keys, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception has been printed, since the try block returns on
        // success.
        return "";
    }

    /**
     * The raw ArrayList parameters are assigned without type checks, so a list holding other
     * element types is accepted here and only fails where elements are read as String or Fragment.
     */
    public static void setStrings(VideoActivity activity, ArrayList strings) {
        activity.strings = strings;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in the activity's
     * field.
     */
    public static ArrayList getListFl(VideoActivity activity) {
        return activity.list_fl;
    }

    public static ArrayList getFragments(VideoActivity activity) {
        return activity.fragments;
    }

    public static PagerAdapter getPagerAdapter(VideoActivity activity) {
        return activity.pagerAdapter;
    }

    public static void setFragments(VideoActivity activity, ArrayList fragments) {
        activity.fragments = fragments;
    }

    public static void setListFl(VideoActivity activity, ArrayList list_fl) {
        activity.list_fl = list_fl;
    }

    public static void setPagerAdapter(VideoActivity activity, PagerAdapter pagerAdapter) {
        activity.pagerAdapter = pagerAdapter;
    }

    public static ArrayList getStrings(VideoActivity activity) {
        return activity.strings;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Static forwarder to the private back handler, for callers outside the class.
     */
    public static void onBackClick(VideoActivity activity, View view) { activity.onBackClick(view); }
}
