/*
 * Runs a keyword wallpaper search with paged loading. The text field's end icon triggers
 * onSearchButtonClick, which rejects empty input with a toast, resets the offset ye to 0 and sends
 * a request built from decoded fragments, the typed text and ye, with a WallpaperSearchCallback2.
 * Pulling up in the refresh layout calls onLoadMore, which advances ye by 30 and sends the same
 * query shape with a WallpaperSearchCallback, so a fresh search and a further page go to different
 * callbacks. Both requests are skipped when UiHelper.hasVpnInterface() returns true. Outside code
 * reaches the private state through the static accessors at the end.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityWallpaperSearchBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import toast.ToastUtils;

public class WallpaperSearchActivity extends BaseActivity<ActivityWallpaperSearchBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * A second list slot alongside listmap, written only through setListmap1.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Offset placed in each request: 0 for a new search, then 30, 60 and so on as more pages load.
     */
    private int ye = 0;

    private void handleBackClick(View v) {
        onBackPressed();
    }

    private void onSearchButtonClick(View v) {
        // TextUtils.isEmpty also treats a null Editable as empty, so no request is sent without
        // text.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.makeText(context, stringDecrypt("", 65)).show();
            return;
        }
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            // Resetting before the URL is built means a new keyword always starts at offset 0,
            // even after earlier load-more calls.
            ye = 0;
            // The typed text and ye are inserted between decoded fragments in that order, with ye
            // written as decimal text.
            WindowHelper.request(stringDecrypt("", 65) + binding.textInputEditText.getText() + stringDecrypt("", 65) + ye + stringDecrypt("", 65), null, null).into(new WallpaperSearchCallback2(this));
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!UiHelper.hasVpnInterface()) {
            // The offset grows before the request is built, so the first load-more after a search
            // asks for 30 and the second for 60; when the VPN check is true, ye is left unchanged.
            ye += 30;
            // The field is read again here, so text edited without pressing search becomes the
            // keyword for the next page.
            WindowHelper.request(stringDecrypt("", 65) + binding.textInputEditText.getText() + stringDecrypt("", 65) + ye + stringDecrypt("", 65), null, null).into(new WallpaperSearchCallback(this));
        }
    }

    // Decodes a hex-encoded string that was obfuscated with a chained XOR.
    public static String stringDecrypt(String cipherText, int key) {
        try {
            // Same layout as the sibling decoders: two characters per byte, read by their index in
            // the lookup string.
            int len = cipherText.length() / 2;
            char[] ch = cipherText.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (("").indexOf(ch[i * 2]) << 4 | ("").indexOf(ch[i * 2 + 1]));
            }
            // The mask and seed constants differ from the sibling activities' copies, so encoded
            // strings belong to this class alone.
            byte mask = (byte) (key ^ 0x6c);
            byte prev = (byte) (b[0] ^ 0x79);
            b[0] = prev;
            for (int i = 1; i < len; i++) {
                // Chained decoding: with prev 0x20, b[i] 0x0F and mask 0x01 the output is 0x2E,
                // which then becomes the next prev.
                prev = (byte) (prev ^ b[i] ^ mask);
                b[i] = prev;
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any exception, such as an empty cipherText making b[0] out of range, is logged and
            // returns an empty string.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // 33 is a normal UI in night mode; any other mode gets dark bar icons
        boolean darkIcons = getResources().getConfiguration().uiMode != 33;
        immersionBar.statusBarDarkFont(darkIcons, 0.2f);
        immersionBar.navigationBarDarkIcon(darkIcons, 0.2f);
        immersionBar.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 65));
        binding.ctl.setSubtitle(stringDecrypt("", 65));
        binding.toolbar.setNavigationOnClickListener(v -> handleBackClick(v));
        // Keeps up to 9999 off-screen item views cached rather than rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        // Search starts only from the end icon, because initActivity sends no request of its own.
        binding.textInputLayout.setEndIconOnClickListener(v -> onSearchButtonClick(v));
        // Load-more is active from the start, so if it fires before any search it requests offset
        // 30 with whatever text is in the field.
        binding.srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    /**
     * Static accessors give outside code holding an activity reference access to the private lists
     * and map.
     */
    public static void setMap(WallpaperSearchActivity activity, HashMap<String, Object> value) { activity.map = value; }
    public static HashMap<String, Object> getMap(WallpaperSearchActivity activity) { return activity.map; }
    public static ArrayList<HashMap<String, Object>> getListmap(WallpaperSearchActivity activity) { return activity.listmap; }
    public static void setListmap1(WallpaperSearchActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmap1 = value; }
    public static ArrayList<HashMap<String, Object>> getListmap1(WallpaperSearchActivity activity) { return activity.listmap1; }
    public static void setListmap(WallpaperSearchActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmap = value; }

    /**
     * Static entry to onLoadMore for code outside this class.
     */
    public static void calculateRealEngineSpeed(WallpaperSearchActivity activity, RefreshLayout refreshLayout) { activity.onLoadMore(refreshLayout); }
    public static void onBackClick(WallpaperSearchActivity activity, View v) { activity.handleBackClick(v); }
    public static void onSearchClick(WallpaperSearchActivity activity, View v) { activity.onSearchButtonClick(v); }

    /**
     * getPage and setPage expose ye, which is an offset rather than a page count; setPage changes
     * the value the next load-more adds 30 to.
     */
    public static int getPage(WallpaperSearchActivity activity) { return activity.ye; }
    public static void setPage(WallpaperSearchActivity activity, int page) { activity.ye = page; }
}
