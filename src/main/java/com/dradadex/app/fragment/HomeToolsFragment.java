/*
 * Builds the home tools screen. Each tile gets a gradient background, and a click on a tile opens
 * its tools activity. On lazy load it reads a stored string from shared preferences and passes it
 * to horoscope, which sends it to WindowHelper.request with HomeToolsCallback handling the result.
 * A click on the horoscope tile opens a loading dialog and sends a request handled by
 * HoroscopeDialogCallback. Static forwarders let other classes in the package call the private
 * handlers, and loadHoroscope is the public route into horoscope. Every literal is produced by
 * stringDecrypt.
 */
package com.dradadex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.app.ShortVideoActivity;
import com.dradadex.app.activity.tools.AvatarActivity;
import com.dradadex.app.activity.tools.BrowserHideActivity;
import com.dradadex.app.activity.tools.GameSearchActivity;
import com.dradadex.app.activity.tools.IptvActivity;
import com.dradadex.app.activity.tools.ToolsActivity;
import com.dradadex.app.activity.tools.VideoSearchActivity;
import com.dradadex.app.activity.tools.VideoWallpaperOneActivity;
import com.dradadex.app.activity.tools.WallpaperOneActivity;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentHomeToolsBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeToolsFragment extends BaseFragment<FragmentHomeToolsBinding> {
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void lazyLoad() {
        //查询一次星座
        SharedPreferences sharedPreferences = context.getSharedPreferences(stringDecrypt("", 34), Context.MODE_PRIVATE);
        String xz = sharedPreferences.getString(stringDecrypt("", 34), stringDecrypt("", 34));
        // The stored string becomes the first argument of WindowHelper.request inside horoscope.
        horoscope(xz);
    }

    @SuppressLint("")
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentHomeToolsBinding binding, FragmentActivity activity) {
        //渐变颜色
        requireContext();
        UiHelper.setGradientBackground(binding.toolsBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.musicBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.headBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.horoscopeBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.gameBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.wallBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.videoBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.wykjBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.wyypBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.zyjBack, stringDecrypt("", 34), stringDecrypt("", 34));
        requireContext();
        UiHelper.setGradientBackground(binding.mnxzBack, stringDecrypt("", 34), stringDecrypt("", 34));

        //星座
        binding.horoscope.setOnClickListener(v -> onFetchClick(v));

        //其它工具搜索
        binding.tools.setOnClickListener(v -> onToolsClick(v));

        //音乐短视频
        binding.musicTitle.setText(stringDecrypt("", 34));
        binding.musicSubtitle.setText(stringDecrypt("", 34));
        binding.music.setOnClickListener(v -> onShortVideoClick(v));

        //头像
        binding.head.setOnClickListener(v -> onAvatarClick(v));

        //游戏
        binding.game.setOnClickListener(v -> onGameClick(v));

        //壁纸
        binding.wall.setOnClickListener(v -> onWallpaperClick(v));

        //动态视频壁纸
        binding.video.setOnClickListener(v -> onVideoWallpaperClick(v));

        //视频搜索
        binding.wykj.setOnClickListener(v -> onVideoSearchClick(v));

        // The wyyp tile gets its title here. Its listener is empty, but registering it still makes
        // the view clickable.
        binding.wyypTitle.setText(stringDecrypt("", 34));
        binding.wyyp.setOnClickListener(v -> onNoopClick(v));

        //电视直播
        binding.zyj.setOnClickListener(v -> onIptvClick(v));

        //模拟浏览
        binding.mnxz.setOnClickListener(v -> onBrowserClick(v));
    }

    /**
     * The loading dialog is opened before the request starts, and nothing in this class closes it.
     */
    private void onFetchClick(View v) {
        UiHelper.showLoadingDialog(requireContext());
        WindowHelper.request(stringDecrypt("", 34), null, null).into(new HoroscopeDialogCallback(this));
    }


    private void onToolsClick(View v) {

        // The activity handlers use the fragment's context field. onBrowserClick uses the clicked
        // view's context instead.
        startActivity(new Intent(context, ToolsActivity.class));
    }

    private void onVideoWallpaperClick(View v) {
        startActivity(new Intent(context, VideoWallpaperOneActivity.class));
    }

    private void onVideoSearchClick(View v) {
        startActivity(new Intent(context, VideoSearchActivity.class));
    }

    private void onAvatarClick(View v) {

        startActivity(new Intent(context, AvatarActivity.class));
    }

    private void onGameClick(View v) {
        startActivity(new Intent(context, GameSearchActivity.class));
    }

    private void onWallpaperClick(View v) {
        startActivity(new Intent(context, WallpaperOneActivity.class));
    }

    private void onShortVideoClick(View v) {

        startActivity(new Intent(context, ShortVideoActivity.class));
    }

    private void onIptvClick(View v) {
        startActivity(new Intent(context, IptvActivity.class));
    }

    /**
     * This handler ignores its view and does nothing. It is static because it needs no fragment
     * state.
     */
    static void onNoopClick(View v) {

    }

    /**
     * These static forwarders take the fragment explicitly so callers outside the class can reach
     * the private handlers.
     */
    static void onFetchClick(HomeToolsFragment f, View v) { f.onFetchClick(v); }
    static void onBrowserClick(HomeToolsFragment f, View v) { f.onBrowserClick(v); }
    static void onVideoWallpaperClick(HomeToolsFragment f, View v) { f.onVideoWallpaperClick(v); }
    static void onToolsClick(HomeToolsFragment f, View v) { f.onToolsClick(v); }
    static void onVideoSearchClick(HomeToolsFragment f, View v) { f.onVideoSearchClick(v); }
    static void onAvatarClick(HomeToolsFragment f, View v) { f.onAvatarClick(v); }
    static void onGameClick(HomeToolsFragment f, View v) { f.onGameClick(v); }
    static void onWallpaperClick(HomeToolsFragment f, View v) { f.onWallpaperClick(v); }
    static void onShortVideoClick(HomeToolsFragment f, View v) { f.onShortVideoClick(v); }
    static void onIptvClick(HomeToolsFragment f, View v) { f.onIptvClick(v); }

    private void onBrowserClick(View v) {
        Intent intent = new Intent(v.getContext(), BrowserHideActivity.class);
        // Attaches one string extra to the intent for the launched activity to read.
        intent.putExtra(stringDecrypt("", 34), stringDecrypt("", 34));
        startActivity(intent);
    }

    //查询星座
    private void horoscope(String s) {
        // The result goes to HomeToolsCallback, built with the value 2 and this fragment.
        WindowHelper.request(s, null, null).into(new HomeToolsCallback(2, this));
    }

    /**
     * Turns a string of character pairs into text. Each pair becomes one byte, the bytes are
     * unmixed with a chained XOR seeded by the key, and the result is decoded with a named
     * charset. Any exception gives back an empty string instead of propagating.
     */
    public static String stringDecrypt(String encodeString, int key) {
        try {
            // An odd trailing character is ignored. For example, a 5-character input gives 2
            // bytes.
            int size = encodeString.length() / 2;
            char[] chars = encodeString.toCharArray();
            byte[] b = new byte[size];
            for (int i = 0; i < size; i++) {
                int pos = i * 2;
                // The first character's index in the lookup alphabet becomes the high nibble and
                // the second's becomes the low nibble. For example, indices 3 and 10 give byte
                // 0x3A.
                b[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            // The key is folded with 0xe. For example, key 34 (0x22) gives 0x2c.
            byte temp = (byte) (key ^ 0xe);
            // The first byte is unmixed with a fixed constant only, since it has no predecessor.
            b[0] ^= 0x5e;
            for (int i = 1; i < b.length; i++) {
                // Each byte is XORed with the already unmixed previous byte and temp, so the loop
                // must run left to right.
                b[i] ^= b[i - 1] ^ temp;
            }
            // The charset is named by a string, and an unknown name throws an exception that the
            // catch below handles.
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get an empty string rather than an error.
        return "";
    }

    /**
     * Public entry point that lets other classes start the query through the private horoscope
     * method.
     */
    public static void loadHoroscope(HomeToolsFragment fragment, String url) {
        fragment.horoscope(url);
    }
}
