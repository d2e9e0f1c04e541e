package com.dradadex.app.fragment;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.dradadex.app.BottomSheetClickListener;
import com.dradadex.app.FourClickListener;
import com.dradadex.app.activity.tools.DialogDismissListener;
import com.dradadex.app.activity.tools.MediaPreparedListener;
import com.dradadex.xk.adapter.AudioSniffAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;
import com.dradadex.xk.databinding.FragmentRecyclerBinding;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 嗅探到的音频，点开在底部弹窗里播放，进度条可拖动
 */
public class SniffAudioFragment extends BaseFragment<FragmentRecyclerBinding> {
    private final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private AudioSniffAdapter adapter;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Slider seekbar;
    // false while the user drags the slider, so the progress doesn't fight the finger
    private boolean loaded = true;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (loaded && seekbar != null && mediaPlayer.isPlaying()) {
                seekbar.setValue(Math.min(mediaPlayer.getCurrentPosition(), seekbar.getValueTo()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentRecyclerBinding binding, FragmentActivity activity) {
        adapter = new AudioSniffAdapter(items);
        adapter.setOnItemClickListener(new SniffAdapterListener(this));
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progress);
        mediaPlayer.release();
        super.onDestroy();
    }

    // A file the page loaded; SniffWebViewClient's step calls this on the main thread
    public void addImages(HashMap<String, Object> item) {
        items.add(item);
        if (adapter != null) {
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    // A new page started: its files replace the last page's
    public void removeDataAll() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void play(HashMap<String, Object> item) {
        String url = String.valueOf(item.get(FourClickListener.decode("f5297e0b3b78")));
        DialogMusicPlayBinding inflate = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(inflate.getRoot());
        dialog.setOnShowListener(new BottomSheetShowListener(this, dialog, inflate, 2));
        dialog.setOnDismissListener(new DialogDismissListener(5, this));
        dialog.show();
        inflate.title.setText(Uri.parse(url).getLastPathSegment());
        inflate.subTitle.setText(url);
        seekbar = inflate.seekbar;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(7, this));
            mediaPlayer.setOnCompletionListener(new SniffAudioCompletionListener(dialog, 2));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        inflate.button1.setOnClickListener(new BottomSheetClickListener(dialog, 9));
    }

    public static void onItemAction(SniffAudioFragment fragment, View anchor, HashMap<String, Object> item, int position) {
        fragment.play(item);
    }

    public static void setupSheet(SniffAudioFragment fragment, BottomSheetDialog dialog, DialogMusicPlayBinding binding, DialogInterface dialogInterface) {
        FrameLayout layout = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(Objects.requireNonNull(layout));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new SniffSheetCallback(fragment, binding));
    }

    public static void startPlayback(SniffAudioFragment fragment, MediaPlayer mp) {
        fragment.seekbar.setValueTo(Math.max(1, mp.getDuration()));
        fragment.seekbar.setValue(0);
        fragment.seekbar.setLabelFormatter(new SniffAdapterListener(fragment));
        fragment.seekbar.addOnSliderTouchListener(new SliderChangeListener(fragment, mp, 2));
        mp.start();
        fragment.handler.post(fragment.progress);
    }

    public static String formatProgress(SniffAudioFragment fragment, float value) {
        return UiHelper.formatDuration((long) value);
    }

    public static void setLoaded(SniffAudioFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    public static void onDialogDismiss(SniffAudioFragment fragment, DialogInterface dialog) {
        fragment.handler.removeCallbacks(fragment.progress);
        fragment.mediaPlayer.reset();
    }

    public static void onPlaybackComplete(BottomSheetDialog dialog, MediaPlayer mediaPlayer) {
        dialog.dismiss();
    }

    // The sheet's close button
    public static void onSniffClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
}
