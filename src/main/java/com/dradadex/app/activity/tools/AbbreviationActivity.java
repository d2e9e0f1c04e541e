package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityAbbreviationBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.floatwindow.CallbackDispatcher;
import request.RequestBuilder;
import toast.ToastUtils;

public class AbbreviationActivity extends BaseActivity<ActivityAbbreviationBinding> {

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
        // uiMode equals 33 only when the night bits read yes (0x20) and the type bits read normal
        // (0x01). Every other value picks dark status-bar text and dark navigation icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(AbbreviationActivity.stringDecrypt("", 23));
        binding.ctl.setSubtitle(AbbreviationActivity.stringDecrypt("", 23));
        // 后退监听
        binding.toolbar.setNavigationOnClickListener(new AbbreviationClickListener(this, 0));
        // Keeps up to 9999 off-screen rows cached instead of recycled, so rows that scroll away
        // are not rebound.
        binding.rv.setItemViewCacheSize(9999);
        // 搜索点击事件
        binding.textInputLayout.setEndIconOnClickListener(new AbbreviationClickListener(this, 1));
    }

    private void onBackClick(View _view) {
        onBackPressed();
    }

    private void onQueryClick(View _view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.error(context, AbbreviationActivity.stringDecrypt("", 23)).show();
        } else {
            // The request goes out only when no VPN interface is found; otherwise the tap does
            // nothing, with no dialog and no message.
            if (!UiHelper.hasVpnInterface()) {
                UiHelper.showLoadingDialog(context);
                RequestBuilder requestBuilder = CallbackDispatcher.newListHolder();
                requestBuilder.url = AbbreviationActivity.stringDecrypt("", 23);
                requestBuilder.addParam(AbbreviationActivity.stringDecrypt("", 23), String.valueOf(binding.textInputEditText.getText()));
                requestBuilder.build().enqueue(new AbbreviationSearchCallback(this));
            }
        }
    }

    public static ArrayList getListmap(AbbreviationActivity activity) {
        return activity.listmap;
    }

    public static void performQueryClick(AbbreviationActivity activity, View view) {
        activity.onQueryClick(view);
    }

    public static HashMap getMap(AbbreviationActivity activity) {
        return activity.map;
    }

    public static void performBackClick(AbbreviationActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void setMap(AbbreviationActivity activity, HashMap map) {
        activity.map = map;
    }

    /**
     * Each pair of characters becomes one byte, high nibble then low, from their positions in a
     * lookup string. The first byte is XORed with 125, and each later one with its decoded
     * predecessor and m ^ 35, which is 52 for m = 23. Input shorter than two characters has no
     * first byte, so indexing it throws and the method returns an empty string.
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
            byte k = (byte) (m ^ 35);
            bytes[0] = (byte)(bytes[0] ^ 125);
            for(int i = 1;i < n;i ++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
