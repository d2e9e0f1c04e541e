/*
 * Searches songs by keyword and plays them through one MediaPlayer. MusicKgLoadCallback fills
 * musicList; a picked row reaches selectSong, whose confirm dialog leads to onSongClick, which
 * fetches the stream address and prepares the player. startPlayback starts the prepared player and
 * a 500 ms slider loop, and handleCompletion moves on to the next row. The static methods take the
 * activity as their first argument so that listener classes can reach its private state, chiefly
 * currentIndex, prepared, seeking and dialog.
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

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ClickDispatcher;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMusicKgBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.request.GetRequestBuilder;
import toast.ToastUtils;

/**
 * 搜歌、列出结果，点中一首先确认再播放；上一首、下一首、播放、暂停，放完接着放下一首
 */
public class MusicKgActivity extends BaseActivity<ActivityMusicKgBinding> {
    /**
     * Reset for each song in onSongClick and released only in onDestroy.
     */
    private MediaPlayer player;
    /**
     * Replaced whole by each search; next, previous and completion all walk this list.
     */
    private ArrayList<HashMap<String, Object>> musicList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateRunnable;
    // 未在拖动进度条时为 true，进度才随播放更新
    private boolean seeking = true;
    /**
     * False from a new song request until startPlayback runs, so play cannot start a reset,
     * unprepared player, which MediaPlayer treats as an illegal state.
     */
    private boolean prepared;
    /**
     * Holds -1 until a song is chosen; playAt wraps it, so next from -1 plays row 0.
     */
    private int currentIndex = -1;
    /**
     * Cleared to null on dismiss, so onSongClick only dismisses a dialog that is open.
     */
    private AlertDialog dialog;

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
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.textInputLayout.setEndIconOnClickListener(v -> onSearchClick(v));
        binding.play.setOnClickListener(new MusicKgClickListener(this, 0));
        binding.pause.setOnClickListener(new MusicKgClickListener(this, 1));
        binding.next.setOnClickListener(new MusicKgClickListener(this, 2));
        binding.prev.setOnClickListener(new MusicKgClickListener(this, 3));
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPreparedListener(2, this));
        player.setOnCompletionListener(new MediaCompletionListener(0, this));
        binding.slider.setLabelFormatter(value -> formatProgress(this, value));
        binding.slider.addOnSliderTouchListener(new SliderChangeListener(0, this));
        // Every 500 ms the slider follows the playing position unless the thumb is being dragged.
        // Clamping to valueTo matters because the Material slider rejects a value above its range,
        // so a reported 180020 against a valueTo of 180000 is set as 180000.
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                if (player.isPlaying() && seeking) {
                    binding.slider.setValue(Math.min(player.getCurrentPosition(), binding.slider.getValueTo()));
                }
                // Reposts even while paused, so the loop never needs restarting; only onDestroy
                // stops it.
                handler.postDelayed(this, 500);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The tick is removed first so that it cannot call isPlaying on a released player.
        handler.removeCallbacks(updateRunnable);
        player.release();
        super.onDestroy();
    }

    private void onSearchClick(View view) {
        CharSequence keyword = binding.textInputEditText.getText();
        // Empty or null text gives an error toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.error(context, getString(R.string.input_text)).show();
            return;
        }
        UiHelper.showLoadingDialog(context);
        // 搜索地址被隐藏
        new GetRequestBuilder(MusicKgLoadCallback.decode("") + keyword, null, null)
                .asChain().enqueue(new MusicKgLoadCallback(this));
    }

    /**
     * 点中一首：弹窗确认后播放
     */
    public static void selectSong(MusicKgActivity activity, String name, String singer, String hash, String id) {
        // The OK listener is attached after show, because getButton returns null before the dialog
        // is shown.
        activity.dialog = new AlertDialog.Builder(activity.context).setTitle(name).setMessage(singer)
                .setPositiveButton(android.R.string.ok, null).create();
        activity.dialog.setOnDismissListener(new DialogDismissListener(0, activity));
        activity.dialog.show();
        // A listener set on the button replaces the dialog's own, so OK does not close the dialog
        // by itself; onSongClick dismisses it.
        activity.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher(activity, id, hash, name));
    }

    /**
     * 请求歌曲直链并装载到播放器
     */
    public static void onSongClick(MusicKgActivity activity, String songId, String requestHash, String dialogTitle, View view) {
        if (activity.dialog != null) activity.dialog.dismiss();
        // The loop has no break: with duplicate hashes the last matching row becomes current, and
        // with no match currentIndex keeps its old value.
        for (int i = 0; i < activity.musicList.size(); i++) {
            if (requestHash.equals(String.valueOf(activity.musicList.get(i).get(MusicKgLoadCallback.decode("75323c"))))) {
                activity.currentIndex = i;
            }
        }
        activity.binding.nameOne.setText(dialogTitle);
        activity.prepared = false;
        UiHelper.showLoadingDialog(activity.context);
        // 直链地址被隐藏
        new GetRequestBuilder(MusicKgLoadCallback.decode("") + requestHash + MusicKgLoadCallback.decode("") + songId, null, null)
                .asChain().enqueue(new ResponseReader(1) {
                    @Override
                    public void onSuccess(Object response) {
                        UiHelper.loadingDialog.dismiss();
                        try {
                            HashMap<String, Object> data = new Gson().fromJson((String) response, new MusicKgActivity$2$1().getType());
                            // reset drops the last song and returns the player to the idle state
                            // that setDataSource requires.
                            activity.player.reset();
                            activity.player.setDataSource(String.valueOf(data.get(MusicKgLoadCallback.decode(""))));
                            // Returns at once; the prepared listener set in initActivity is called
                            // later.
                            activity.player.prepareAsync();
                        } catch (IOException | RuntimeException e) {
                            // setDataSource failures, bad JSON and cast errors land here; the
                            // error text is shown and prepared stays false.
                            e.printStackTrace();
                            ToastUtils.error(activity.context, e.toString()).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        UiHelper.loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 装载完成：开始播放，进度条按时长重设
     */
    public static void startPlayback(MusicKgActivity activity, MediaPlayer mp) {
        activity.prepared = true;
        mp.start();
        // getDuration gives -1 when the length is unknown, and valueTo must exceed valueFrom, so a
        // duration of -1 gives a range up to 1.
        activity.binding.slider.setValueTo(Math.max(mp.getDuration(), 1));
        activity.binding.slider.setValue(0);
        activity.showPlaying(true);
        // Removing and then posting keeps a single loop running however many songs start.
        activity.handler.removeCallbacks(activity.updateRunnable);
        activity.handler.post(activity.updateRunnable);
    }

    public static void handleCompletion(MusicKgActivity activity, MediaPlayer mp) {
        activity.showPlaying(false);
        // From the last row this wraps to row 0, so the list repeats.
        activity.playAt(activity.currentIndex + 1, null);
    }

    public static void onPlayClick(MusicKgActivity activity, View view) {
        // A tap before preparing finishes is ignored without a message.
        if (activity.prepared) {
            activity.player.start();
            activity.showPlaying(true);
        }
    }

    public static void onPauseClick(MusicKgActivity activity, View view) {
        if (activity.player.isPlaying()) activity.player.pause();
        activity.showPlaying(false);
    }

    public static void onNextClick(MusicKgActivity activity, View view) {
        activity.playAt(activity.currentIndex + 1, view);
    }

    public static void onPrevClick(MusicKgActivity activity, View view) {
        activity.playAt(activity.currentIndex - 1, view);
    }

    public static void onListItemClick(MusicKgActivity activity, AdapterView adapterView, View view, int i, long j) {
        activity.playAt(i, view);
    }

    private void playAt(int index, View view) {
        if (musicList.isEmpty()) return;
        // Adding the size wraps negative indexes: with 5 rows, -1 gives (-1 + 5) % 5 = 4, and 5
        // gives 0.
        currentIndex = (index % musicList.size() + musicList.size()) % musicList.size();
        HashMap<String, Object> item = musicList.get(currentIndex);
        onSongClick(this, String.valueOf(item.get(MusicKgLoadCallback.decode("693128"))),
                String.valueOf(item.get(MusicKgLoadCallback.decode("75323c"))),
                String.valueOf(item.get(MusicKgLoadCallback.decode("682b2b2e3f"))), view);
    }

    private void showPlaying(boolean playing) {
        binding.play.setVisibility(playing ? View.GONE : View.VISIBLE);
        binding.pause.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public static void onDialogDismiss(MusicKgActivity activity, DialogInterface dialog) {
        activity.dialog = null;
    }

    public static String formatProgress(MusicKgActivity activity, float value) {
        return UiHelper.formatDuration((long) value);
    }

    public static MediaPlayer getPlayer(MusicKgActivity activity) {
        return activity.player;
    }

    public static void setSeeking(MusicKgActivity activity, boolean seeking) {
        // False while the thumb is being dragged, so the update loop leaves the thumb alone.
        activity.seeking = seeking;
    }

    public static ArrayList<HashMap<String, Object>> getMusicList(MusicKgActivity activity) {
        return activity.musicList;
    }

    public static void setMusicList(MusicKgActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.musicList = list;
    }
}
