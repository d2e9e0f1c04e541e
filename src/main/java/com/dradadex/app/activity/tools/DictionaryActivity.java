/*
 * Provides a lookup screen with a back-navigating toolbar, a MediaPlayer, a list and a text field
 * whose end icon starts a search. A non-empty query is appended to a fixed request prefix and sent
 * through WindowHelper.request, and a loading dialog is shown first. The response goes to a
 * ResultHandler built with 0 and this activity. Static accessors expose the activity's map, list
 * and player to that handler and to other outside callers.
 */
package com.dradadex.app.activity.tools;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityDictionaryBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import toast.ToastUtils;

public class DictionaryActivity extends BaseActivity<ActivityDictionaryBinding> {
    private MediaPlayer mediaPlayer;
    /**
     * Both collections can be replaced wholesale through setMap and setListmap; getListmap and
     * getItems return the same list.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    // Decodes an encoded string: two characters per byte, then a rolling XOR with the key.
    public static String stringDecrypt(String encryptedHex, int key) {
        try {
            int len = encryptedHex.length() / 2;
            char[] hexChars = encryptedHex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                bytes[i] = (byte) (("".indexOf(hexChars[index]) << 4)
                        | ("".indexOf(hexChars[index + 1])));
            }
            // Uses the same chained XOR decoding as DecibelActivity, with different masks for the
            // key and the first byte.
            byte byteKey = (byte) (key ^ 0x4f);
            bytes[0] = (byte) (bytes[0] ^ 0xd);
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ byteKey);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar config = ImmersionBar.with(this);
        config.titleBar(binding.toolbar);
        config.statusBarColor(android.R.color.transparent);
        config.navigationBarColor(R.color.md_theme_background);
        // 33 == Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL
        config.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        config.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        config.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 26));
        binding.ctl.setSubtitle(stringDecrypt("", 26));
        // 设置返回按钮的点击事件
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        // The player is created once per activity and reached from outside through getMediaPlayer.
        mediaPlayer = new MediaPlayer();
        // With a cache this large, up to 9999 off-screen item views are kept rather than recycled.
        binding.rv.setItemViewCacheSize(9999);
        binding.textInputLayout.setEndIconOnClickListener(view -> onSearchClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        // TextUtils.isEmpty is true for both null and zero-length text.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.error(DictionaryActivity.this.context,
                    stringDecrypt("", 26)
            ).show();
        } else {
            // The request is sent only when no VPN interface is reported; otherwise the click does
            // nothing and shows no message.
            if (!UiHelper.hasVpnInterface()) {
                UiHelper.showLoadingDialog(DictionaryActivity.this.context);
                // The typed text is appended directly after a fixed prefix to form the request.
                WindowHelper.request(stringDecrypt("", 26)
                        + binding.textInputEditText.getText(), null, null).into(new ResultHandler(0, this));
            }
        }
    }

    public static HashMap getMap(DictionaryActivity activity) {
        return activity.map;
    }

    public static void setMap(DictionaryActivity activity, HashMap map) {
        activity.map = map;
    }

    public static ArrayList getListmap(DictionaryActivity activity) {
        return activity.listmap;
    }

    public static void setListmap(DictionaryActivity activity, ArrayList listmap) {
        activity.listmap = listmap;
    }

    /**
     * Returns the same list as getListmap.
     */
    public static ArrayList getItems(DictionaryActivity activity) {
        return activity.listmap;
    }

    public static MediaPlayer getMediaPlayer(DictionaryActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Static forwarders to the private back and search handlers.
     */
    public static void handleViewClick(DictionaryActivity activity, View view) { activity.onBackClick(view); }
    public static void handleAltViewClick(DictionaryActivity activity, View view) { activity.onSearchClick(view); }
}
