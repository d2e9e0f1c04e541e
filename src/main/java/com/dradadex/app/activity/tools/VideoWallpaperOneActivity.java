/*
 * Builds a wallpaper list screen. initActivity styles the status and navigation bars and the
 * toolbar. Unless a VPN interface is up, it then shows a loading dialog and sends one request,
 * whose result goes to VideoWallpaperOneCallback. The map and listmap fields are private, so the
 * static get/set helpers give other classes in the package read and replace access to them and to
 * the back handler. stringDecrypt turns encoded literals into the title texts and the request
 * address.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityWallpaperOneBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoWallpaperOneActivity extends BaseActivity<ActivityWallpaperOneBinding> {
    /**
     * Starts empty, so getMap returns a non-null map until setMap replaces the whole map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Accessors used by the listener and callback classes
    public static HashMap getMap(VideoWallpaperOneActivity activity) {
        return activity.map;
    }

    public static ArrayList getListmap(VideoWallpaperOneActivity activity) {
        return activity.listmap;
    }

    public static void setListmap(VideoWallpaperOneActivity activity, ArrayList listmap) {
        activity.listmap = listmap;
    }

    public static void invokeBackClick(VideoWallpaperOneActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void setMap(VideoWallpaperOneActivity activity, HashMap map) {
        activity.map = map;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // 0x21 is UI_MODE_NIGHT_YES (0x20) combined with UI_MODE_TYPE_NORMAL (0x01). Dark
        // status-bar text is used unless uiMode is exactly that value, so any other mode bits also
        // give dark text.
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 110));
        binding.ctl.setSubtitle(stringDecrypt("", 110));
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(2, this));
        // Keeps up to 999 off-screen item views before recycling, so scrolled-away items are not
        // rebound, at the cost of memory.
        binding.rv.setItemViewCacheSize(999);
        // While a VPN interface is present, neither the dialog nor the request happens, and
        // listmap stays empty.
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            WindowHelper.request(stringDecrypt("", 110), null,null)
                    .into(new VideoWallpaperOneCallback(this));
        }
    }

    // Decodes a hex-style encoded string with a rolling XOR
    public static String stringDecrypt(String str, int key)
    {
        try {
            String keys = "";
            // Integer division means two characters make one byte; an odd-length input drops its
            // last character (7 characters give 3 bytes).
            int lenBytes = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[lenBytes];
            for (int index = 0; index < lenBytes; ++index) {
                int first = (keys.indexOf(charArray[index * 2]) << 4);
                byteArray[index] = (byte)((keys.indexOf(charArray[index * 2 + 1]) | first));
            }
            // With key 110 the per-byte mask is 110 ^ 17 = 127. Each decoded byte is then XORed
            // with the one before it, so byte order matters.
            byte b1 = (byte) (byte) (key ^ 17);
            byte Test = (byte) (byte) (byteArray[0] ^ 44);
            byteArray[0] = (byte) (Test);
            for (int i = 1; i < lenBytes; ++i) {
                Test = (byte) (byte) (Test ^ byteArray[i] ^ b1);
                byteArray[i] = (byte) (Test);
            }
            // keys also serves as the charset name here; any exception in decoding or in charset
            // lookup falls to the catch, which returns an empty string.
            return new String(byteArray,keys);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
