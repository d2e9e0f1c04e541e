/*
 * Shows a paged wallpaper list whose title and request address both include a string extra from
 * the launching intent. initActivity requests the first page with offset ye = 0 into
 * WallpaperLoadCallback. Each load-more from the srl layout raises ye by 30 and requests the next
 * page into VideoWallpaperTwoLoadCallback. The map, listmap and listmap1 fields hold parsed data
 * and ye holds the offset; static accessors let other classes in the package read and replace
 * them. Requests are skipped while a VPN interface is up.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityVideoWallpaperTwoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VideoWallpaperTwoActivity extends BaseActivity<ActivityVideoWallpaperTwoBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * A second list, separate from listmap; each can be swapped out on its own through its setter.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Loads the next page, advancing the offset by 30
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!UiHelper.hasVpnInterface()) {
            ye += 30;
            // The address is four decoded pieces joined with the intent extra and the current ye.
            // Load-more results go to a different callback than the first page.
            WindowHelper.request(stringDecrypt("", 76) + getIntent().getStringExtra(stringDecrypt("", 76))
                            + stringDecrypt("", 76) + ye
                            + stringDecrypt("", 76), null, null)
                    .into(new VideoWallpaperTwoLoadCallback(this));
        }
    }

    /**
     * Page offset in items. It starts at 0 for the first request and is shared by onLoadMore and
     * the getPage/setPage accessors.
     */
    private int ye = 0;

    // Accessors used by the listener and callback classes
    public static ArrayList getListmap(VideoWallpaperTwoActivity activity) {
        return activity.listmap;
    }

    public static void invokeLoadMore(VideoWallpaperTwoActivity activity, RefreshLayout refreshLayout) {
        activity.onLoadMore(refreshLayout);
    }

    public static ArrayList getListmap1(VideoWallpaperTwoActivity activity) {
        return activity.listmap1;
    }

    public static void setListmap(VideoWallpaperTwoActivity activity, ArrayList listmap) {
        activity.listmap = listmap;
    }

    public static void invokeBackClick(VideoWallpaperTwoActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void setListmap1(VideoWallpaperTwoActivity activity, ArrayList listmap1) {
        activity.listmap1 = listmap1;
    }

    public static void setMap(VideoWallpaperTwoActivity activity, HashMap map) {
        activity.map = map;
    }

    public static HashMap getMap(VideoWallpaperTwoActivity activity) {
        return activity.map;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        // The toolbar title comes straight from an intent extra, so a missing extra leaves the
        // title unset.
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 76)));
        binding.ctl.setSubtitle(stringDecrypt("", 76));
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(4, this));
        // Keeps up to 9999 off-screen item views before recycling, trading memory for no rebinding
        // while pages accumulate.
        binding.rv.setItemViewCacheSize(9999);
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            // The first request uses the same address pattern as onLoadMore, but with ye still 0.
            WindowHelper.request(stringDecrypt("", 76) + getIntent().getStringExtra(stringDecrypt("", 76))
                            + stringDecrypt("", 76) + ye
                            + stringDecrypt("", 76), null, null)
                    .into(new WallpaperLoadCallback(this));
        }
        // Registered after the first request is sent; later pages come only through this listener,
        // which is built with code 15.
        binding.srl.setOnLoadMoreListener(new ToolCallbackDispatcher(15, this));
    }

    // Decodes a hex-style encoded string with a rolling XOR
    public static String stringDecrypt(String str, int key)
    {
        try {
            String keys = "";
            int lenBytes = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[lenBytes];
            for (int index = 0; index < lenBytes; ++index) {
                int first = (keys.indexOf(charArray[index * 2]) << 4);
                byteArray[index] = (byte)((keys.indexOf(charArray[index * 2 + 1]) | first));
            }
            // With key 76 the per-byte mask is 76 ^ 101 = 41. The first byte is XORed with 125,
            // then each later byte with the previous decoded byte and 41.
            byte b1 = (byte) (byte) (key ^ 101);
            byte Test = (byte) (byte) (byteArray[0] ^ 125);
            byteArray[0] = (byte) (Test);
            for (int i = 1; i < lenBytes; ++i) {
                Test = (byte) (byte) (Test ^ byteArray[i] ^ b1);
                byteArray[i] = (byte) (Test);
            }
            // keys doubles as the charset name; any exception in decoding or charset lookup ends
            // in the catch, which returns an empty string.
            return new String(byteArray,keys);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Calls onLoadMore just as invokeLoadMore does, so either one advances ye by 30.
     */
    public static void buildLayoutMtx(VideoWallpaperTwoActivity activity, RefreshLayout refreshLayout) { activity.onLoadMore(refreshLayout); }

    /**
     * Expose ye, so other classes in the package can read or reset the paging offset that
     * onLoadMore advances.
     */
    public static int getPage(VideoWallpaperTwoActivity activity) { return activity.ye; }
    public static void setPage(VideoWallpaperTwoActivity activity, int page) { activity.ye = page; }
}
