/*
 * Provides a search screen. The search action rejects an empty query, skips the request when a VPN
 * interface is detected, and otherwise requests a URL built from a fixed prefix, the typed text
 * and a fixed suffix. The response goes to a VideoSearchResultHandler, and the result list is
 * exposed through getListmap. The toolbar's navigation button and the text field's end icon each
 * get a SearchClickListener, which reaches the private handlers through the static call* wrappers.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityVideoSearchBinding;
import com.dradadex.xk.utils.UiHelper;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoSearchActivity extends BaseActivity<ActivityVideoSearchBinding> {

    private HashMap<String,Object> map = new HashMap<>();
    private ArrayList<HashMap<String,Object>> listmap = new ArrayList<>();
    
    private void onSearchClick(View _v) {
        // TextUtils.isEmpty also treats null text as empty, so either case shows a warning and
        // sends no request.
        if(TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.warning(context, stringDecrypt("", 114)).show();
            return;
        }
        // This returns silently, with no dialog and no toast.
        if(UiHelper.hasVpnInterface()) {
            return;
        }
        UiHelper.showLoadingDialog(context);
        WindowHelper.request(stringDecrypt("", 114) + binding.textInputEditText.getText() + stringDecrypt("", 114), null, null)
        .into(new VideoSearchResultHandler(this));
    }
    
    private void onBackClick(View _v) {
        onBackPressed();
    }

    // Decodes a hex-encoded string that was XOR-chained with the given key.
    public static String stringDecrypt(String str, int i) {
        try {
          int length = str.length() / 2;
          char[] toCharArray = str.toCharArray();
          byte[] bytes = new byte[length];
          int i2 = 0;
          while (i2 < bytes.length) {
            int i3 = i2 * 2;
            bytes[i2] =
                (byte) ("".indexOf(toCharArray[i3 + 1]) | (((byte) "".indexOf(toCharArray[i3])) << 4));
            i2++;
          }
          // This uses the same scheme as the other screens but different constants, so a string
          // encoded for one class does not decode correctly in another.
          byte b = (byte) (i ^ 64);
          bytes[0] = (byte) (bytes[0] ^ 35);
          byte b2 = bytes[0];
          int i4 = 0;
          while (i4 < bytes.length - 1) {
            i4++;
            bytes[i4] = (byte) (bytes[i4] ^ (b2 ^ b));
            b2 = bytes[i4];
          }
          return new String(bytes, "");
        } catch (Exception e) {
          e.printStackTrace();
          return "";
        }
      }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(binding.toolbar);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor(R.color.md_theme_background);
        // Both the status-bar text and the navigation icons turn dark unless uiMode is exactly
        // night plus normal type.
        bar.statusBarDarkFont((getResources().getConfiguration().uiMode != 0x21), 0.2f);
        bar.navigationBarDarkIcon((getResources().getConfiguration().uiMode != 0x21), 0.2f);
        bar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 114));
        binding.ctl.setSubtitle(stringDecrypt("", 114));
        binding.toolbar.setNavigationOnClickListener(new SearchClickListener(VideoSearchActivity.this, 0));
        // A cache of 9999 views in effect keeps every result row alive instead of rebinding it.
        binding.rv.setItemViewCacheSize(9999);
        binding.textInputLayout.setEndIconOnClickListener(new SearchClickListener(VideoSearchActivity.this, 1));
    }

    /**
     * This returns the live list itself, so changes made by the caller show up in this activity.
     */
    public static ArrayList getListmap(VideoSearchActivity activity) {
        return activity.listmap;
    }

    public static void callBackClick(VideoSearchActivity activity, View _v) {
        activity.onBackClick(_v);
    }

    public static void callSearchClick(VideoSearchActivity activity, View _v) {
        activity.onSearchClick(_v);
    }

}
