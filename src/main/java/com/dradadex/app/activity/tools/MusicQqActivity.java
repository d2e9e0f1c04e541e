/*
 * Searches songs and plays the chosen one on a screen whose back, search and icon buttons all go
 * through MusicQqClickListener. A keyword request built from requestPrefix, the keyword and
 * requestSuffix goes to MusicQqLoadCallback, which fills musicList; a tapped row goes through
 * selectSong to MusicQqCallback. A 500 ms loop copies the player's position to the progress bar
 * and, unless the thumb is held, to the slider. onMoreClick shows infoMap and callSetListMap shows
 * a stored map, both as key: value lines.
 */
package com.dradadex.app.activity.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMusicQqBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.request.GetRequestBuilder;
import toast.ToastUtils;

/**
 * 搜歌、列出结果、播放点中的一首；底栏显示进度，可拖动定位
 */
public class MusicQqActivity extends BaseActivity<ActivityMusicQqBinding> {
    /**
     * Created in initActivity and released only in onDestroy.
     */
    private MediaPlayer player;
    /**
     * Starts empty and is replaced through setInfoMap; onMoreClick shows it.
     */
    private HashMap<String, Object> infoMap = new HashMap<>();
    /**
     * Holds the last map given to callSetListMap.
     */
    private HashMap<String, Object> listMap = new HashMap<>();
    private ArrayList<HashMap<String, Object>> musicList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once posted, it reposts every 500 ms until onDestroy removes it.
     */
    private Runnable updateRunnable;
    // 未在拖动进度条时为 true，进度才随播放更新
    private boolean seeking = true;
    private AlertDialog dialog;
    // 接口地址被隐藏
    private final String requestPrefix = MusicQqLoadCallback.stringDecrypt("");
    private final String requestSuffix = MusicQqLoadCallback.stringDecrypt("");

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
        binding.toolbar.setNavigationOnClickListener(new MusicQqClickListener(this, 0));
        binding.textInputLayout.setEndIconOnClickListener(new MusicQqClickListener(this, 1));
        binding.icon.setOnClickListener(new MusicQqClickListener(this, 2));
        player = new MediaPlayer();
        binding.slider.setLabelFormatter(value -> formatProgress(this, value));
        binding.slider.addOnSliderTouchListener(new SliderChangeListener(2, this));
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // Updates only while playing; the loop reposts either way.
                if (player.isPlaying()) {
                    int position = player.getCurrentPosition();
                    binding.progressBar.setProgress(position);
                    if (seeking) {
                        // Reset each tick to the current duration, with a minimum of 1, since
                        // getDuration gives -1 when the length is unknown.
                        binding.slider.setValueTo(Math.max(player.getDuration(), 1));
                        // Clamped so the slider never gets a value above valueTo, which it
                        // rejects.
                        binding.slider.setValue(Math.min(position, binding.slider.getValueTo()));
                    }
                }
                handler.postDelayed(this, 500);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Removed first so that no pending tick touches the released player.
        handler.removeCallbacks(updateRunnable);
        player.release();
        super.onDestroy();
    }

    public static void onBackClick(MusicQqActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onSearchClick(MusicQqActivity activity, View view) {
        CharSequence keyword = activity.binding.textInputEditText.getText();
        // Empty or null text gives an error toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.error(activity.context, activity.getString(R.string.input_text)).show();
            return;
        }
        UiHelper.showLoadingDialog(activity.context);
        // The keyword is placed as typed between the two address parts.
        new GetRequestBuilder(activity.requestPrefix + keyword + activity.requestSuffix, null, null)
                .asChain().enqueue(new MusicQqLoadCallback(activity));
    }

    /**
     * 显示当前歌曲的详情
     */
    public static void onMoreClick(MusicQqActivity activity, View view) {
        // Before any details arrive, infoMap is empty, so the tap shows nothing.
        activity.showInfo(activity.infoMap);
    }

    public static void onListItemClick(MusicQqActivity activity, AdapterView adapterView, View view, int i, long j) {
        // The adapter position indexes musicList directly, so the rows must match list order.
        HashMap<String, Object> item = activity.musicList.get(i);
        selectSong(activity, String.valueOf(item.get(MusicQqLoadCallback.stringDecrypt(""))), String.valueOf(item.get(MusicQqLoadCallback.stringDecrypt(""))));
    }

    /**
     * 请求点中歌曲的详情与直链，交给 MusicQqCallback 播放
     */
    public static void selectSong(MusicQqActivity activity, String id, String name) {
        activity.binding.nameOne.setText(name);
        UiHelper.showLoadingDialog(activity.context);
        // The song address adds a hidden part and the id between the prefix and the suffix.
        new GetRequestBuilder(activity.requestPrefix + MusicQqLoadCallback.stringDecrypt("") + id + activity.requestSuffix, null, null)
                .asChain().enqueue(new MusicQqCallback(activity));
    }

    /**
     * “更多”请求的结果：保存并显示
     */
    public static void callSetListMap(MusicQqActivity activity, HashMap<String, Object> map) {
        // Stored even when empty; in that case showInfo opens no dialog.
        activity.listMap = map;
        activity.showInfo(map);
    }

    private void showInfo(HashMap<String, Object> map) {
        if (map == null || map.isEmpty()) return;
        // Builds one "key: value" line per entry in HashMap order, so {a=1} gives "a: 1\n".
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        // The OK button keeps the dialog's own handling, so it closes the dialog and fires the
        // dismiss listener.
        dialog = new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogDismissListener(2, this));
        dialog.show();
    }

    public static void onDialogDismiss(MusicQqActivity activity, DialogInterface dialog) {
        // Cleared so that the field never holds a closed dialog.
        activity.dialog = null;
    }

    public static String formatProgress(MusicQqActivity activity, float value) {
        return UiHelper.formatDuration((long) value);
    }

    public static MediaPlayer getPlayer(MusicQqActivity activity) {
        return activity.player;
    }

    public static void setSeeking(MusicQqActivity activity, boolean seeking) {
        activity.seeking = seeking;
    }

    public static Handler getHandler(MusicQqActivity activity) {
        return activity.handler;
    }

    /**
     * This method and getUpdateRunnable return the same loop.
     */
    public static Runnable getRunnable(MusicQqActivity activity) {
        return activity.updateRunnable;
    }

    public static Runnable getUpdateRunnable(MusicQqActivity activity) {
        return activity.updateRunnable;
    }

    /**
     * This method and getProgressDialog return the same field.
     */
    public static AlertDialog getPlayerDialog(MusicQqActivity activity) {
        return activity.dialog;
    }

    public static AlertDialog getProgressDialog(MusicQqActivity activity) {
        return activity.dialog;
    }

    public static HashMap<String, Object> getInfoMap(MusicQqActivity activity) {
        return activity.infoMap;
    }

    public static void setInfoMap(MusicQqActivity activity, HashMap<String, Object> map) {
        activity.infoMap = map;
    }

    public static ArrayList<HashMap<String, Object>> getMusicList(MusicQqActivity activity) {
        return activity.musicList;
    }

    public static void setMusicList(MusicQqActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.musicList = list;
    }

    public static String getRequestPrefix(MusicQqActivity activity) {
        return activity.requestPrefix;
    }

    public static String getRequestSuffix(MusicQqActivity activity) {
        return activity.requestSuffix;
    }
}
