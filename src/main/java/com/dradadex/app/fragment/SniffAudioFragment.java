/*
 * Keeps a list of audio addresses found by sniffing a page and plays one in a bottom sheet. Items
 * arrive through addImages and are cleared by removeDataAll. onItemAction, given a tapped item,
 * shows the sheet, points seekBar at its slider and prepares the single MediaPlayer
 * asynchronously; startPlayback, given the prepared player, starts it and the runnable moves the
 * slider every 500 ms. onDialogDismiss resets the player and stops that loop.
 */
package com.dradadex.app.fragment;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.dradadex.app.BottomSheetClickListener;
import com.dradadex.app.activity.tools.DialogDismissListener;
import com.dradadex.app.activity.tools.MediaPreparedListener;
import com.dradadex.xk.adapter.AudioSniffAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;
import com.dradadex.xk.databinding.FragmentSniffAudioBinding;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import toast.ToastUtils;

/**
 * 网页中嗅探到的音频：列出来，点中的一个在底部弹窗里播放，可拖动进度
 */
public class SniffAudioFragment extends BaseFragment<FragmentSniffAudioBinding> {
    /**
     * Final and filled in place, so the adapter built around it in onInitView always sees the
     * current items.
     */
    private final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private AudioSniffAdapter adapter;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    private boolean loaded = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 拖动进度条时不跟随播放位置
            if (loaded && seekBar != null && mediaPlayer.isPlaying()) {
                seekBar.setValue(Math.min(mediaPlayer.getCurrentPosition(), seekBar.getValueTo()));
            }
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffAudioBinding binding, FragmentActivity activity) {
        mediaPlayer = new MediaPlayer();
        adapter = new AudioSniffAdapter(list);
        adapter.setOnItemClickListener(new SniffAdapterListener(this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * 加入一条嗅探到的音频
     */
    public void addImages(HashMap<String, Object> item) {
        list.add(item);
        // Items added before the adapter exists are still kept, and lazyLoad's full notify shows
        // them later.
        if (adapter != null) adapter.notifyItemInserted(list.size() - 1);
    }

    /**
     * 换页时清空
     */
    public void removeDataAll() {
        // The size is read before clearing, since afterwards it is 0. Example: with 4 items the
        // removed range is positions 0 to 3.
        int size = list.size();
        list.clear();
        if (adapter != null) adapter.notifyItemRangeRemoved(0, size);
    }

    /**
     * 点中一条：弹出播放窗并装载它的地址
     */
    public static void onItemAction(SniffAudioFragment fragment, View anchor, HashMap item, int position) {
        // The address sits in the item map under a key from AudioSniffAdapter.stringDecrypt.
        String url = String.valueOf(item.get(AudioSniffAdapter.stringDecrypt("", 89)));
        DialogMusicPlayBinding binding = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.context);
        dialog.setContentView(binding.getRoot());
        dialog.setOnShowListener(new BottomSheetShowListener(fragment, dialog, binding, 2));
        dialog.setOnDismissListener(new DialogDismissListener(5, fragment));
        binding.title.setText(URLUtil.guessFileName(url, null, null));
        binding.subTitle.setText(url);
        binding.button1.setOnClickListener(new BottomSheetClickListener(dialog, 9));
        // Set before preparing starts, because startPlayback and the update loop both work on this
        // field.
        fragment.seekBar = binding.seekbar;
        dialog.show();
        try {
            // reset returns the player to Idle, the only state in which setDataSource is allowed,
            // whatever state the previous item left it in.
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(url);
            fragment.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(7, fragment));
            fragment.mediaPlayer.setOnCompletionListener(new SniffAudioCompletionListener(dialog, 2));
            // Preparing asynchronously keeps loading off the UI thread; playback begins only after
            // the prepared listener runs.
            fragment.mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            ToastUtils.error(fragment.context, e.toString()).show();
        }
    }

    /**
     * 弹窗显示后展开，拖动时顶部横条随之变宽变窄
     */
    public static void setupSheet(SniffAudioFragment fragment, BottomSheetDialog dialog, DialogMusicPlayBinding binding, DialogInterface dialogInterface) {
        FrameLayout layout = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Without the Material sheet frame nothing is expanded and no drag callback is added.
        if (layout == null) return;
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new SniffSheetCallback(fragment, binding));
    }

    /**
     * 装载完成：开始播放，进度条按时长设置
     */
    public static void startPlayback(SniffAudioFragment fragment, MediaPlayer mp) {
        mp.start();
        // getDuration can be -1 when the length is unknown, and the slider needs valueTo above its
        // start of 0, so the range is at least 1. Example: a stream of unknown length gets a range
        // of 0 to 1.
        fragment.seekBar.setValueTo(Math.max(mp.getDuration(), 1));
        fragment.seekBar.setValue(0);
        fragment.seekBar.setLabelFormatter(new SniffAdapterListener(fragment));
        // A touch listener is added on each start, but every sheet has its own slider, so each
        // slider gets one listener.
        fragment.seekBar.addOnSliderTouchListener(new SliderChangeListener(fragment, mp, 2));
        // Removing before posting keeps a single update loop even when another item starts while
        // the old loop is still running.
        fragment.handler.removeCallbacks(fragment.runnable);
        fragment.handler.post(fragment.runnable);
    }

    public static String formatProgress(SniffAudioFragment fragment, float value) {
        // value is milliseconds from the slider; the cast drops any fraction.
        return UiHelper.formatDuration((long) value);
    }

    public static void setLoaded(SniffAudioFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    /**
     * 弹窗关闭：停止播放与进度刷新
     */
    public static void onDialogDismiss(SniffAudioFragment fragment, DialogInterface dialog) {
        // reset stops playback and drops the source, leaving the player ready for the next item
        // rather than released.
        fragment.mediaPlayer.reset();
        fragment.handler.removeCallbacks(fragment.runnable);
    }

    /**
     * 放完了：关闭弹窗
     */
    public static void onPlaybackComplete(BottomSheetDialog dialog, MediaPlayer mediaPlayer) {
        dialog.dismiss();
    }

    public static void onSniffClick(BottomSheetDialog dialog, View view) {
        // cancel also dismisses the dialog, so its dismiss listener runs just as with a plain
        // dismiss.
        dialog.cancel();
    }
}
