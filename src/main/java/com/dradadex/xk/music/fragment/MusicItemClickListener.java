/*
 * Turns a tap on one row of the music list into playback of that whole list, starting at the
 * tapped row. It reads the fragment's items through the owner and converts each entry into a
 * playable media item. It then publishes the queue and start index on the shared PlayerState
 * singleton, and the raw list on the static MusicActivity.playList. Finally it sends play through
 * the media controller.
 */
package com.dradadex.xk.music.fragment;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.xk.music.adapter.OnMoreClickListener;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.music.notification.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicItemClickListener implements BaseItemListener, OnMoreClickListener {
    public final MusicBangListCallback owner;

    public MusicItemClickListener(MusicBangListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View itemView, int position, Object item) {
        HashMap<String, Object> hashMap = (HashMap<String, Object>) item;
        ArrayList<MediaBrowserCompat.MediaItem> localMediaItems = new ArrayList<>();
        MusicListFragment fragment = owner.fragment;
        // Build a playable media item for every entry of the list
        for (HashMap<String, Object> x : MusicListFragment.getItems(fragment)) {
            MediaMetadataCompat.Builder bundleBuilder = new MediaMetadataCompat.Builder();
            // Each of the three metadata fields is filled from one item key. String.valueOf turns
            // a missing value into the text "null" instead of failing.
            bundleBuilder.putString(MusicBangListCallback.decode("1b0e0b171c070c4b4209000c094e42091014040414144e6b0c1b021d0c19070a1c1c1908"), String.valueOf(x.get(MusicBangListCallback.decode("140e0d09"))));
            bundleBuilder.putString(MusicBangListCallback.decode("1b0e0b171c070c4b4209000c094e42091014040414144e6b0c1b021d0c19070d0716171c1c1908"), String.valueOf(x.get(MusicBangListCallback.decode("1b12071c1b06"))));
            bundleBuilder.putString(MusicBangListCallback.decode("1b0e0b171c070c4b4209000c094e42091014040414144e6209000c091f170c"), String.valueOf(x.get(MusicBangListCallback.decode("130c"))));
            MediaMetadataCompat metadataCompat = bundleBuilder.build();
            localMediaItems.add(new MediaBrowserCompat.MediaItem(metadataCompat.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        PlayerState.getInstance().mediaItems = localMediaItems;
        MusicActivity.playList = MusicListFragment.getItems(fragment);
        // The tapped position is used directly as the queue index. This works because the queue
        // was built from the same list in the same order: tapping the third row starts at index 2.
        PlayerState.getInstance().currentIndex = position;
        // The queue and index are written before play() is sent, so the shared state already holds
        // the new list when the command goes out.
        MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
    }
}
