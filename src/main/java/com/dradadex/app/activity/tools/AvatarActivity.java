package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityAvatarBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AvatarActivity extends BaseActivity<ActivityAvatarBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * 初始化界面
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 设置状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(AvatarActivity.stringDecrypt("", 59));
        binding.ctl.setSubtitle(AvatarActivity.stringDecrypt("", 59));
        binding.toolbar.setNavigationOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(13, this));
        // When a VPN interface is present, no dialog appears and nothing is requested, so the list
        // is never filled.
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            WindowHelper.request(AvatarActivity.stringDecrypt("", 59), null, null).into(new AvatarLoadCallback(this));
        }
    }

    private void onBackClick(View _view) {
        onBackPressed();
    }

    public static HashMap getMap(AvatarActivity activity) {
        return activity.map;
    }

    public static ArrayList getListmap(AvatarActivity activity) {
        return activity.listmap;
    }

    public static void setListmap(AvatarActivity activity, ArrayList listmap) {
        activity.listmap = listmap;
    }

    public static void performBackClick(AvatarActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void setMap(AvatarActivity activity, HashMap map) {
        activity.map = map;
    }

    /**
     * Pairs characters into bytes through a lookup string, then XORs the first byte with 37 and
     * each later one with its predecessor and m ^ 123, which is 64 for m = 59. Any exception gives
     * an empty string.
     */
    public static String stringDecrypt(String str, int m) {
        String str2 = "";
        try {
            int n = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[n];
            for (int i = 0; i < n; i++) {
                bytes[i] = (byte)(((str2.indexOf(chars[2 * i])) << 4) | (str2.indexOf(chars[2 * i + 1])));
            }
            byte k = (byte) (m ^ 123);
            bytes[0] = (byte)(bytes[0] ^ 37);
            for(int i = 1;i < n;i ++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Overloads the private instance method by its parameter list and does the same as
     * performBackClick.
     */
    public static void onBackClick(AvatarActivity activity, View view) { activity.onBackClick(view); }
}
