/*
 * Searches songs and plays the chosen one. A keyword request goes to MusicNeteaseListCallback,
 * which fills musicList, and a tapped row goes through selectSong to a detail request handled by
 * MusicNeteaseDetailCallback. In this class the player is only started or paused by
 * handlePlayClick. A 500 ms loop copies the player's position to the progress bar and, unless the
 * thumb is held, to the slider. callSetListMap stores a detail map and shows it as key: value
 * lines, and handleDownloadClick opens the first web address in that map.
 */
package com.dradadex.app.activity.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMusicNeteaseBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.request.GetRequestBuilder;
import toast.ToastUtils;

/**
 * 搜歌、列出结果、播放点中的一首；底栏显示进度，可拖动定位，详情里的直链可下载
 */
public class MusicNeteaseActivity extends BaseActivity<ActivityMusicNeteaseBinding> {
    /**
     * Created in initActivity and released only in onDestroy.
     */
    private MediaPlayer player;
    /**
     * The last detail map from callSetListMap; handleDownloadClick searches its values.
     */
    private HashMap<String, Object> listMap = new HashMap<>();
    private ArrayList<HashMap<String, Object>> musicList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once posted, it reposts itself every 500 ms until onDestroy removes it.
     */
    private Runnable updateRunnable;
    // 未在拖动进度条时为 true，进度才随播放更新
    private boolean seeking = true;
    private AlertDialog dialog;
    /**
     * Id of the last chosen song, exposed through getQueryValue.
     */
    private String queryValue = "";
    // 接口地址被隐藏
    private final String apiBase = MusicNeteaseListCallback.stringDecrypt("");
    /**
     * Exposed through getters; the requests built in this class do not use them.
     */
    private final String requestPrefix = MusicNeteaseListCallback.stringDecrypt("");
    private final String requestSuffix = MusicNeteaseListCallback.stringDecrypt("");

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar config = ImmersionBar.with(this);
        config.titleBar(binding.toolbar);
        config.statusBarColor(android.R.color.transparent);
        config.navigationBarColor(R.color.md_theme_background);
        config.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        config.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        config.init();

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new NeteaseClickListener(this, 0));
        binding.textInputLayout.setEndIconOnClickListener(v -> onSearchClick(this, v));
        player = new MediaPlayer();
        binding.slider.setLabelFormatter(value -> formatProgress(this, value));
        binding.slider.addOnSliderTouchListener(new SliderChangeListener(1, this));
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // Updates only while playing, but the loop reposts either way.
                if (player.isPlaying()) {
                    int position = player.getCurrentPosition();
                    binding.progressBar.setProgress(position);
                    if (seeking) {
                        // Reset each tick from the current duration, with a minimum of 1, since
                        // getDuration gives -1 when the length is unknown and valueTo must exceed
                        // valueFrom.
                        binding.slider.setValueTo(Math.max(player.getDuration(), 1));
                        // Clamped because the Material slider rejects a value above valueTo.
                        binding.slider.setValue(Math.min(position, binding.slider.getValueTo()));
                    }
                }
                handler.postDelayed(this, 500);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Removed before release so that no tick touches a released player.
        handler.removeCallbacks(updateRunnable);
        player.release();
        super.onDestroy();
    }

    public static void handleBackClick(MusicNeteaseActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * 用浏览器或下载器打开详情中的直链
     */
    public static void handleDownloadClick(MusicNeteaseActivity activity, View view) {
        // Takes the first value whose text starts with http, which also matches https. HashMap
        // order is unspecified, so with several such values the one that opens is not fixed, and
        // with none nothing happens.
        for (Object value : activity.listMap.values()) {
            if (String.valueOf(value).startsWith("http")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(value))));
                return;
            }
        }
    }

    /**
     * 播放与暂停
     */
    public static void handlePlayClick(MusicNeteaseActivity activity, View view) {
        // The icon shows what the next tap will do: pause while playing, play while paused.
        if (activity.player.isPlaying()) {
            activity.player.pause();
            activity.binding.play.setImageResource(R.drawable.twotone_play_arrow_24);
        } else {
            activity.player.start();
            activity.binding.play.setImageResource(R.drawable.twotone_pause_24);
        }
    }

    private static void onSearchClick(MusicNeteaseActivity activity, View view) {
        CharSequence keyword = activity.binding.textInputEditText.getText();
        // Empty or null text gives an error toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.error(activity.context, activity.getString(R.string.input_text)).show();
            return;
        }
        UiHelper.showLoadingDialog(activity.context);
        // The keyword is appended as typed, after the base and a hidden path part.
        new GetRequestBuilder(activity.apiBase + MusicNeteaseListCallback.stringDecrypt("") + keyword, null, null)
                .asChain().enqueue(new MusicNeteaseListCallback(activity));
    }

    public static void onListItemClick(MusicNeteaseActivity activity, AdapterView adapterView, View view, int i, long j) {
        // The adapter position indexes musicList directly, so the rows must stay in list order.
        HashMap<String, Object> item = activity.musicList.get(i);
        selectSong(activity, String.valueOf(item.get(MusicNeteaseListCallback.stringDecrypt(""))), String.valueOf(item.get(MusicNeteaseListCallback.stringDecrypt(""))));
    }

    /**
     * 请求点中歌曲的详情与直链，交给 MusicNeteaseDetailCallback 播放
     */
    public static void selectSong(MusicNeteaseActivity activity, String id, String name) {
        // The name is shown and the id is kept before the reply arrives.
        activity.binding.nameOne.setText(name);
        activity.queryValue = id;
        UiHelper.showLoadingDialog(activity.context);
        new GetRequestBuilder(activity.apiBase + MusicNeteaseListCallback.stringDecrypt("") + id, null, null)
                .asChain().enqueue(new MusicNeteaseDetailCallback(activity));
    }

    /**
     * “更多”请求的结果：保存并显示
     */
    public static void callSetListMap(MusicNeteaseActivity activity, HashMap<String, Object> map) {
        // Stored even when empty; in that case showInfo shows no dialog.
        activity.listMap = map;
        activity.showInfo(map);
    }

    /**
     * Builds one "key: value" line per entry in HashMap order, so a map of {a=1, b=2} gives "a:
     * 1\nb: 2\n".
     */
    private void showInfo(HashMap<String, Object> map) {
        if (map == null || map.isEmpty()) return;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        dialog = new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogDismissListener(1, this));
        dialog.show();
        // getButton returns null until show, so the OK handler is set here; it replaces the
        // dialog's own handler, so OK no longer dismisses the dialog by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new NeteaseClickListener(this, 1));
    }

    public static void onDialogDismiss(MusicNeteaseActivity activity, DialogInterface dialog) {
        // Cleared so that the field never holds a closed dialog.
        activity.dialog = null;
    }

    public static String formatProgress(MusicNeteaseActivity activity, float value) {
        return UiHelper.formatDuration((long) value);
    }

    public static MediaPlayer getPlayer(MusicNeteaseActivity activity) {
        return activity.player;
    }

    public static void setSeeking(MusicNeteaseActivity activity, boolean seeking) {
        activity.seeking = seeking;
    }

    public static Handler getHandler(MusicNeteaseActivity activity) {
        return activity.handler;
    }

    /**
     * This method and getUpdateRunnable return the same loop.
     */
    public static Runnable getRunnable(MusicNeteaseActivity activity) {
        return activity.updateRunnable;
    }

    public static Runnable getUpdateRunnable(MusicNeteaseActivity activity) {
        return activity.updateRunnable;
    }

    /**
     * This method and getProgressDialog return the same dialog field.
     */
    public static AlertDialog getPlayerDialog(MusicNeteaseActivity activity) {
        return activity.dialog;
    }

    public static AlertDialog getProgressDialog(MusicNeteaseActivity activity) {
        return activity.dialog;
    }

    public static ArrayList<HashMap<String, Object>> getMusicList(MusicNeteaseActivity activity) {
        return activity.musicList;
    }

    public static void setMusicList(MusicNeteaseActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.musicList = list;
    }

    public static String getApiBase(MusicNeteaseActivity activity) {
        return activity.apiBase;
    }

    public static String getQueryValue(MusicNeteaseActivity activity) {
        return activity.queryValue;
    }

    public static String getRequestPrefix(MusicNeteaseActivity activity) {
        return activity.requestPrefix;
    }

    public static String getRequestSuffix(MusicNeteaseActivity activity) {
        return activity.requestSuffix;
    }
}
