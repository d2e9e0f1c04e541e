/*
 * Hosts the three music pages in a ViewPager2 with tabs, plus a bottom-sheet player and a playlist
 * dialog. Playback goes through MusicPlayerManager's MediaControllerCompat, and PlayerState holds
 * the queue and current index. initActivity wires the views, connects with a
 * MusicActivityCallback, and starts a 500 ms poll that moves the slider and lyrics while playing.
 * onDestroy stops the poll and disconnects. The static methods take the activity as a parameter so
 * listener and callback classes can reach its views and private state.
 */
package com.dradadex.xk.music.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dradadex.jzrjk.R;
import com.dradadex.app.BottomSheetClickListener;
import com.dradadex.app.BottomSheetShowListener;
import com.dradadex.app.activity.tools.SliderChangeListener;
import com.dradadex.app.fragment.MediaControlClickListener;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.music.notification.PlayerState;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMusicBinding;
import com.dradadex.xk.music.fragment.MusicListFragment;
import com.dradadex.xk.music.fragment.MusicTwoFragment;
import com.dradadex.xk.music.fragment.PlayListAllFragment;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import music.MusicActivityCallback;

/**
 * 音乐：歌曲、排行、歌单三页；底部播放栏上拉为播放页（封面、歌词、进度、切歌、播放列表），播放交给 MediaService
 */
public class MusicActivity extends BaseActivity<ActivityMusicBinding> {
    /**
     * Static, so it outlives any single MusicActivity and is shared by every instance.
     */
    public static ArrayList<HashMap<String, Object>> playList = new ArrayList<>();

    /**
     * Kept so the songs page placed in the pager can be reached through the activity.
     */
    public MusicListFragment musicListFragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progressRunnable;
    /**
     * Set when the user moves the slider, so the poll does not overwrite the thumb mid-drag;
     * setDragging is the only shown way to clear it.
     */
    private boolean dragging;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        musicListFragment = new MusicListFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(musicListFragment);
        fragments.add(new MusicTwoFragment());
        fragments.add(new PlayListAllFragment());
        binding.viewPager.setAdapter(new ViewPager2Adapter(this, fragments));
        new TabLayoutMediator(binding.tabs, binding.viewPager, new TabTitleConfigurator(10, this)).attach();

        BottomSheetBehavior.from(binding.sheet).addBottomSheetCallback(new com.google.android.material.bottomsheet.SheetFadeCallback(3, this));
        binding.sheetLayout.setOnClickListener(v -> BottomSheetBehavior.from(binding.sheet).setState(BottomSheetBehavior.STATE_EXPANDED));
        binding.play.setOnClickListener(new MediaControlClickListener(2));
        binding.playTwo.setOnClickListener(new MediaControlClickListener(3));
        binding.next.setOnClickListener(new MediaControlClickListener(4));
        binding.prev.setOnClickListener(new MediaControlClickListener(5));
        binding.list.setOnClickListener(v -> showPlayList());

        MusicActivityCallback callback = new MusicActivityCallback(this);
        // The slider value is a playback position in milliseconds, and its label is formatted as a
        // time through UiHelper.formatDuration.
        binding.slider.setLabelFormatter(value -> UiHelper.formatDuration((long) value));
        binding.slider.addOnChangeListener((slider, value, fromUser) -> {
            // Only user changes mark a drag; the poll's own setValue calls arrive with fromUser
            // false, so the poll cannot lock itself out.
            if (fromUser) dragging = true;
        });
        binding.slider.addOnSliderTouchListener(new SliderChangeListener(3, callback));
        // The same callback object also serves the slider touch listener, so seeks and player
        // events go through one handler.
        MusicPlayerManager.getInstance().connect(this, callback);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                MediaControllerCompat controller = MusicPlayerManager.getInstance().mediaControllerCompat;
                // Skips the update while dragging, before the controller connects, or when not
                // playing. The runnable still reschedules itself, so updates resume later.
                if (!dragging && controller != null && controller.getPlaybackState() != null
                        && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                    PlaybackStateCompat state = controller.getPlaybackState();
                    // Extrapolates from the last reported position: 10000 ms reported 1500 ms ago
                    // at speed 1.0 gives 11500 ms.
                    long position = state.getPosition() + (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
                    // Clamped to 0..valueTo because the slider rejects values outside its range;
                    // 11500 with a valueTo of 11000 sets 11000.
                    binding.slider.setValue(Math.max(0, Math.min(position, binding.slider.getValueTo())));
                    // The lyrics view gets the unclamped position.
                    binding.lrc.updateTime(position);
                }
                // Reposts every 500 ms for as long as the activity lives, whether or not anything
                // was updated.
                handler.postDelayed(this, 500);
            }
        };
        handler.post(progressRunnable);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable ends the self-rescheduling loop, which would otherwise keep
        // touching this destroyed activity's views.
        handler.removeCallbacks(progressRunnable);
        MusicPlayerManager.getInstance().disconnect();
        super.onDestroy();
    }

    public ActivityMusicBinding getBinding() {
        return binding;
    }

    public static void setTabText(MusicActivity activity, TabLayout.Tab tab, int position) {
        // position indexes R.array.music_tabs, so that array needs at least one entry per page,
        // three here.
        tab.setText(activity.getResources().getStringArray(R.array.music_tabs)[position]);
    }

    public static void showState(MusicActivity activity, PlaybackStateCompat state) {
        // A null state shows the play icon on both buttons.
        int icon = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        activity.binding.play.setImageResource(icon);
        activity.binding.playTwo.setImageResource(icon);
    }

    public static void showMetadata(MusicActivity activity, MediaMetadataCompat metadata) {
        // Null metadata leaves the current title, art and lyrics as they are.
        if (metadata == null) return;
        activity.binding.name.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        activity.binding.title.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        activity.binding.subTitle.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        activity.binding.image.setImageBitmap(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART));
        // getLong returns 0 for a missing duration; the floor of 1 keeps valueTo above a start of
        // 0, which the slider requires.
        activity.binding.slider.setValueTo(Math.max(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION), 1));
        // Reset to 0 so the previous song's position cannot lie beyond the new, possibly shorter,
        // valueTo.
        activity.binding.slider.setValue(0);
        // The lyrics text arrives in the display-description field; null keeps whatever lyrics
        // were loaded before.
        String lrc = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
        if (lrc != null) activity.binding.lrc.loadLrc(lrc);
    }

    /**
     * 服务已连上，且有歌正在播或暂停
     */
    public static boolean isPlayerReady(MusicActivity activity) {
        // Returns false before the controller connects or before any playback state has been
        // reported.
        MediaControllerCompat controller = MusicPlayerManager.getInstance().mediaControllerCompat;
        if (controller == null || controller.getPlaybackState() == null) return false;
        int state = controller.getPlaybackState().getState();
        return state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED;
    }

    public static void setDragging(MusicActivity activity, boolean dragging) {
        activity.dragging = dragging;
    }

    /**
     * Titles are built in queue order, so a row's position equals the PlayerState index that is
     * set when it is tapped.
     */
    private void showPlayList() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog, 2));
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < PlayerState.getInstance().mediaItems.size(); i++) {
            titles.add(String.valueOf(PlayerState.getInstance().mediaItems.get(i).getDescription().getTitle()));
        }
        // forceRefresh is true here, so the list is always rebuilt from the current queue.
        onSheetListResult(this, dialog, titles, true);
    }

    /**
     * 在底部弹窗里列出播放列表，点一首就播放它
     */
    public static void onSheetListResult(MusicActivity activity, BottomSheetDialog dialog, ArrayList items, boolean forceRefresh) {
        // Without forceRefresh a dialog already on screen is left alone; with it, the content is
        // replaced and show is called again.
        if (dialog.isShowing() && !forceRefresh) return;
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The index is set before play is sent. The controller must already be connected, or
            // the next line throws NullPointerException.
            PlayerState.getInstance().currentIndex = position;
            MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
            dialog.dismiss();
        });
        TextView close = new TextView(activity);
        close.setText(android.R.string.cancel);
        close.setPadding(48, 36, 48, 36);
        listView.addFooterView(close);
        // The footer gets its own click listener, so tapping it closes the dialog without choosing
        // a song.
        close.setOnClickListener(new BottomSheetClickListener(dialog, 11));
        dialog.setContentView(listView);
        dialog.show();
    }

    /**
     * 从头播放列表
     */
    public static void onMusicClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        // Dismisses first, so the dialog closes even when the queue is empty and nothing plays.
        if (PlayerState.getInstance().mediaItems.isEmpty()) return;
        PlayerState.getInstance().currentIndex = 0;
        MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
    }

    public static void onMusicAltClick(BottomSheetDialog dialog, View view) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener.
        dialog.cancel();
    }

    /**
     * 弹窗完全展开
     */
    public static void onMusicSheetShown(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 展开，下拉时直接关闭而不停在半截
     */
    public static void onMusicSheetShownAlt(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        // Skipping the collapsed state means a downward drag hides the sheet instead of stopping
        // halfway.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 展开到一半
     */
    public static void onMusicSheetShownOther(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
    }
}
