/*
 * Lists wallpapers for one value passed in the launching Intent: the extra stored under a decoded
 * key becomes the toolbar title and is inserted into every request URL. initActivity styles the
 * system bars, then, if UiHelper.hasVpnInterface() is false, shows a loading dialog and requests
 * offset 0 with a WallpaperTwoCallback. Each later pull-up runs onLoadMore, which adds 30 to ye
 * and requests again with a WallpaperTwoLoadCallback. The static accessors give outside code
 * access to the private fields and handlers.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityWallpaperTwoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WallpaperTwoActivity extends BaseActivity<ActivityWallpaperTwoBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * A second list slot alongside listmap, written only through setListmap1.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Offset for the next request: 0 for the first load, never reset in this class, and moved only
     * by onLoadMore and setPage.
     */
    private int ye = 0;

    private void handleBackClick(View v) {
        onBackPressed();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (!UiHelper.hasVpnInterface()) {
            // The offset advances before the request is built, so pull-ups ask for 30, 60, 90 in
            // turn; if the VPN check is true, ye stays as it was.
            ye += 30;
            // The Intent extra is read again each time, so every page uses the value the activity
            // was started with unless the Intent is replaced.
            WindowHelper.request(stringDecrypt("", 76) + getIntent().getStringExtra(stringDecrypt("", 76)) + stringDecrypt("", 76) + ye + stringDecrypt("", 76), null, null).into(new WallpaperTwoLoadCallback(this));
        }
    }

    // Decodes a hex-encoded string that was obfuscated with a chained XOR.
    public static String stringDecrypt(String cipherText, int key) {
        try {
            // Two characters form each byte, taken from their positions in the lookup string; an
            // odd trailing character is dropped.
            int len = cipherText.length() / 2;
            char[] ch = cipherText.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (("").indexOf(ch[i * 2]) << 4 | ("").indexOf(ch[i * 2 + 1]));
            }
            // This class's own mask and seed constants, so strings encoded for it decode only
            // here.
            byte mask = (byte) (key ^ 9);
            byte prev = (byte) (b[0] ^ 0x58);
            b[0] = prev;
            for (int i = 1; i < len; i++) {
                // Each byte is XORed with the previous decoded byte and the mask; for example prev
                // 0x30, b[i] 0x0A and mask 0x02 give 0x38.
                prev = (byte) (prev ^ b[i] ^ mask);
                b[i] = prev;
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any exception, such as empty input leaving b[0] out of range, is logged and results
            // in an empty string.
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
        // A missing extra gives a null title, since getStringExtra returns null for an absent key.
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 76)));
        binding.toolbar.setNavigationOnClickListener(v -> handleBackClick(v));
        binding.rv.setItemViewCacheSize(9999);

        // The first request uses ye, which is still 0 at this point.
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            WindowHelper.request(stringDecrypt("", 76) + getIntent().getStringExtra(stringDecrypt("", 76)) + stringDecrypt("", 76) + ye + stringDecrypt("", 76), null, null).into(new WallpaperTwoCallback(this));
        }

        // Load-more is registered after the first request; if that request was skipped, the first
        // pull-up still asks for offset 30.
        binding.srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    public static void setMap(WallpaperTwoActivity activity, HashMap<String, Object> value) { activity.map = value; }
    public static HashMap<String, Object> getMap(WallpaperTwoActivity activity) { return activity.map; }
    public static ArrayList<HashMap<String, Object>> getListmap(WallpaperTwoActivity activity) { return activity.listmap; }
    public static void setListmap1(WallpaperTwoActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmap1 = value; }
    public static ArrayList<HashMap<String, Object>> getListmap1(WallpaperTwoActivity activity) { return activity.listmap1; }
    public static void setListmap(WallpaperTwoActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmap = value; }

    /**
     * Static entry to onLoadMore for code outside this class.
     */
    public static void beginFabAnimation(WallpaperTwoActivity activity, RefreshLayout refreshLayout) { activity.onLoadMore(refreshLayout); }
    public static void handleBackClick(WallpaperTwoActivity activity, View view) { activity.handleBackClick(view); }

    /**
     * Exposes ye, an offset in steps of 30; setPage changes the base for the next load-more.
     */
    public static int getPage(WallpaperTwoActivity activity) { return activity.ye; }
    public static void setPage(WallpaperTwoActivity activity, int page) { activity.ye = page; }
}
