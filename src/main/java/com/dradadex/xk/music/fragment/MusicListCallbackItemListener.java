/*
 * Reacts to clicks on rows of the list built by MusicListCallback. A row click turns the
 * fragment's whole current list into playable media items. It publishes them with the clicked
 * position to PlayerState and MusicActivity.playList, then starts playback through
 * MusicPlayerManager's media controller. onResult opens a remote dialog for one entry, attached to
 * the host MusicActivity's root view. That dialog uses the same derived value that becomes the
 * third metadata field.
 */
package com.dradadex.xk.music.fragment;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.xk.music.adapter.MapCallback;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.music.notification.PlayerState;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicListCallbackItemListener implements BaseItemListener, MapCallback {

    public final MusicListCallback callback;

    public MusicListCallbackItemListener(MusicListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        HashMap target = (HashMap) item;
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        // Every song is converted, not only the clicked one, so the queue mirrors the list and the
        // clicked position lines up with it.
        for (Object o : MusicListFragment.getMusicList(callback.fragment)) {
            HashMap song = (HashMap) o;
            // A missing field becomes the text "null" through String.valueOf rather than being
            // left out of the metadata.
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MusicListCallback.decode("60191c000b101b5c551e171b1e59551e070313130303597c1b0c150a1b0e101d0b0b0e1f"), String.valueOf(song.get(MusicListCallback.decode("520a171f1f191a1e"))))
                    .putString(MusicListCallback.decode("60191c000b101b5c551e171b1e59551e070313130303597c1b0c150a1b0e101a1001000b0b0e1f"), String.valueOf(song.get(MusicListCallback.decode("4005100b0c11"))))
                    .putString(MusicListCallback.decode("60191c000b101b5c551e171b1e59551e07031313030359751e171b1e08001b"), UiHelper.substringBetween(String.valueOf(song.get(MusicListCallback.decode("4c0e100c1c070d1b"))), MusicListCallback.decode("4c0e100c1c0a"), ""))
                    .build();
            // FLAG_PLAYABLE marks each entry as directly playable rather than browsable.
            MediaBrowserCompat.MediaItem item2 = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            mediaItems.add(item2);
        }
        // The queue, the play list and the index are all replaced before play() is sent. position
        // indexes the queue and playList alike because both come from the same list in the same
        // order.
        PlayerState.getInstance().mediaItems = mediaItems;
        MusicActivity.playList = MusicListFragment.getMusicList(callback.fragment);
        PlayerState.getInstance().currentIndex = position;
        MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
    }

    @Override
    public void onResult(HashMap item) {
        // requireActivity throws if the fragment is detached, and the cast fails if the host is
        // not a MusicActivity.
        UiHelper.showRemoteDialog(callback.fragment.context, UiHelper.substringBetween(String.valueOf(item.get(MusicListCallback.decode("4c0e100c1c070d1b"))), MusicListCallback.decode("4c0e100c1c0a"), ""), ((MusicActivity) callback.fragment.requireActivity()).getBinding().getRoot());
    }
}
