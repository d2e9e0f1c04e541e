/*
 * Handles row and "more" clicks for a list loaded through MusicListLoadCallback. A row click
 * converts the current list into playable media items and hands them, with the clicked position,
 * to the shared player state before sending play. The field named fragment holds that callback,
 * and its own fragment field is the MusicListFragment whose list is read. Unlike the
 * MusicListCallback listener, the third metadata value and the onResult dialog use a song field as
 * is.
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

public final class MusicListItemClickListener implements BaseItemListener, MapCallback {

    public final MusicListLoadCallback fragment;

    public MusicListItemClickListener(MusicListLoadCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        HashMap target = (HashMap) item;
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        // The list is read through the held callback at click time, so it reflects whatever that
        // fragment currently stores.
        for (Object o : MusicListFragment.getMusicList(fragment.fragment)) {
            HashMap song = (HashMap) o;
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MusicListLoadCallback.decode("2e6f6a767d666d2a2368616d682f23687175656575752f0a6d7a637c6d78666b7d7d7869"), String.valueOf(song.get(MusicListLoadCallback.decode("216f6c68"))))
                    .putString(MusicListLoadCallback.decode("2e6f6a767d666d2a2368616d682f23687175656575752f0a6d7a637c6d78666c6677767d7d7869"), String.valueOf(song.get(MusicListLoadCallback.decode("2e73667d7a67"))))
                    .putString(MusicListLoadCallback.decode("2e6f6a767d666d2a2368616d682f23687175656575752f0368616d687e766d"), String.valueOf(song.get(MusicListLoadCallback.decode("3d7b6d"))))
                    .build();
            MediaBrowserCompat.MediaItem item2 = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            mediaItems.add(item2);
        }
        // All three shared fields are set before play() is sent. position fits both the queue and
        // playList, since both follow the fragment's list order.
        PlayerState.getInstance().mediaItems = mediaItems;
        MusicActivity.playList = MusicListFragment.getMusicList(fragment.fragment);
        PlayerState.getInstance().currentIndex = position;
        MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
    }

    @Override
    public void onResult(HashMap item) {
        // Throws if the fragment has no activity or its host is not a MusicActivity.
        UiHelper.showRemoteDialog(fragment.fragment.context, String.valueOf(item.get(MusicListLoadCallback.decode("3d7b6d"))), ((MusicActivity) fragment.fragment.requireActivity()).getBinding().getRoot());
    }
}
