/*
 * Shows one wallpaper list screen. initActivity styles the system bars around the toolbar and sets
 * a decoded title and subtitle. If UiHelper.hasVpnInterface() is false, it also shows a loading
 * dialog and starts one WindowHelper request, handing it a WallpaperOneCallback built with this
 * activity. The map and listmap fields are private, so the static get and set methods are how
 * outside code holding the activity reads or replaces them. The options menu opens
 * WallpaperSearchActivity when the tapped item's title equals a decoded string, and every string
 * constant passes through stringDecrypt before use.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityWallpaperOneBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperOneActivity extends BaseActivity<ActivityWallpaperOneBinding> {
    /**
     * Starts empty, and this class writes it only through setMap, so any content comes from
     * callers of that method.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Starts empty, and like map it is replaced as a whole through setListmap rather than changed
     * inside this class.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Toolbar navigation handler that falls back on the normal back behaviour.
     */
    private void handleBackClick(View v) {
        onBackPressed();
    }

    // Decodes a hex-encoded string that was obfuscated with a chained XOR.
    public static String stringDecrypt(String cipherText, int key) {
        try {
            // Every two characters yield one byte: the first character's index in the lookup
            // string becomes the high nibble and the second's the low nibble, so an odd trailing
            // character is ignored.
            int len = cipherText.length() / 2;
            char[] ch = cipherText.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (("").indexOf(ch[i * 2]) << 4 | ("").indexOf(ch[i * 2 + 1]));
            }
            // The key combined with a fixed constant forms the mask applied to every byte after
            // the first.
            byte mask = (byte) (key ^ 0x61);
            // The first byte is unmasked with its own constant and seeds the chain.
            byte prev = (byte) (b[0] ^ 0x74);
            b[0] = prev;
            for (int i = 1; i < len; i++) {
                // Each output depends on the previous output, so bytes must be decoded in order;
                // for example prev 0x10, b[i] 0x05 and mask 0x03 give 0x16.
                prev = (byte) (prev ^ b[i] ^ mask);
                b[i] = prev;
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any exception, for example an empty cipherText leaving b[0] out of range, is logged
            // and yields an empty string.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // titleBar lets ImmersionBar offset the toolbar for the transparent status bar set on the
        // next line.
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // 33 is a normal UI in night mode; any other mode gets dark bar icons
        boolean darkIcons = getResources().getConfiguration().uiMode != 33;
        immersionBar.statusBarDarkFont(darkIcons, 0.2f);
        immersionBar.navigationBarDarkIcon(darkIcons, 0.2f);
        // The settings above are only applied once init() runs.
        immersionBar.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 122));
        binding.ctl.setSubtitle(stringDecrypt("", 122));
        binding.toolbar.setNavigationOnClickListener(v -> handleBackClick(v));
        // Keeps up to 999 off-screen item views cached instead of rebinding them when they scroll
        // back into view.
        binding.rv.setItemViewCacheSize(999);

        // When hasVpnInterface() returns true, nothing is requested and no loading dialog appears.
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            // The callback is given this activity, and it can use the static accessors below to
            // reach its fields.
            WindowHelper.request(stringDecrypt("", 122), null, null).into(new WallpaperOneCallback(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallpaper_one, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only a title match opens search, and the superclass handler still runs for every item.
        if (((String) item.getTitle()).equals(stringDecrypt("", 122))) {
            startActivity(new Intent(context, WallpaperSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static accessors expose the private fields to code that holds an activity reference.
     */
    public static void setMap(WallpaperOneActivity activity, HashMap<String, Object> value) { activity.map = value; }
    public static HashMap<String, Object> getMap(WallpaperOneActivity activity) { return activity.map; }
    public static void setListmap(WallpaperOneActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmap = value; }
    public static ArrayList<HashMap<String, Object>> getListmap(WallpaperOneActivity activity) { return activity.listmap; }

    /**
     * Static entry to the private back handler for code outside this class.
     */
    public static void handleBackClick(WallpaperOneActivity activity, View view) { activity.handleBackClick(view); }
}
