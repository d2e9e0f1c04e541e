package com.dradadex.music.notification;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.u640u634ufea5u639_2;
import android.support.v4.media.session.ufed9ufeabu62au643_2;
import android.support.v4.media.u63au637u62fu633_2;
import android.support.v4.media.ufed5ufe8fufeadufe8e_2;

import androidx.collection.ArrayMap;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaService service;

    public MediaPreparedListener(MediaService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Runs once the player is ready to play. It publishes the track's metadata to the media
        // session first, then starts playback and refreshes state and the notification.
        u63au637u62fu633_2 mb = new u63au637u62fu633_2();
        mb.ﻝبـق(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59474a5c5c5948"), String.valueOf(MediaService.getMetadataMap(service).get(decodeHexXor65("665d4048686e4d49"))));
        mb.ﻝبـق(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59474d4756575c5c5948"), String.valueOf(MediaService.getMetadataMap(service).get(decodeHexXor65("7452475c5b46"))));

        // Keys registered with another value type must not receive a bitmap
        String bitmapKey = decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c5947574b4d40");
        Bitmap bitmap = MediaService.getCoverBitmap(service);
        ArrayMap keyTypes = MediaMetadataCompat.فمضﺝ;
        if (keyTypes.containsKey(bitmapKey) && ((Integer) keyTypes.get(bitmapKey)).intValue() != 2) {
            throw new IllegalArgumentException(ufed5ufe8fufeadufe8e_2.ﺝمحﺯ("The ", bitmapKey,
                    " key cannot be used to put a Bitmap"));
        }
        mb.ﻝبـق.putParcelable(bitmapKey, bitmap);

        mb.ﻝبـق(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2249404c495f574c"), String.valueOf(MediaService.getMetadataMap(service).get(decodeHexXor65("7c4c"))));

        // Keys registered with another value type must not receive a long
        String durationKey = decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b504652545c4740");
        // MediaPlayer reports -1 here when no duration is available, and that value is stored
        // unchanged.
        long duration = MediaService.getPlayer().getDuration();
        ArrayMap durationKeyTypes = MediaMetadataCompat.فمضﺝ;
        if (durationKeyTypes.containsKey(durationKey) && ((Integer) durationKeyTypes.get(durationKey)).intValue() != 0) {
            throw new IllegalArgumentException(ufed5ufe8fufeadufe8e_2.ﺝمحﺯ("The ", durationKey,
                    " key cannot be used to put a long"));
        }
        // This same bundle backs the metadata built below, so every key must already be in it by
        // then.
        Bundle bundle = mb.ﻝبـق;
        bundle.putLong(durationKey, duration);

        mb.ﻝبـق(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59475a405751505a58455c4740"), MediaService.getTextBuilder(service).toString());

        MediaMetadataCompat metadata = new MediaMetadataCompat(bundle);
        // 2 marks the item as playable
        MediaBrowserCompat$MediaItem mediaItem = new MediaBrowserCompat$MediaItem(metadata.ثيغه(), 2);
        // The prepared item overwrites the entry at the current key position rather than being
        // added.
        PlayerState.current().items.set(PlayerState.current().key, mediaItem);

        ufed9ufeabu62au643_2 sessionImpl = ((u640u634ufea5u639_2) NotificationDispatcher.getInstance().mediaSession).ﻝبـق;
        sessionImpl.ﺙلﺩج = metadata;
        MediaSession session = sessionImpl.ﻝبـق;
        // The framework copy is built only once and then cached on the metadata object for later
        // calls.
        if (metadata.ﺙلﺩج == null) {
            // Build the framework metadata through a parcel round trip
            Parcel parcel = Parcel.obtain();
            metadata.writeToParcel(parcel, 0);
            // The parcel must be rewound; reading from the write position would find no data.
            parcel.setDataPosition(0);
            metadata.ﺙلﺩج = MediaMetadata.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        session.setMetadata(metadata.ﺙلﺩج);

        // Playback starts only after the session already holds the new metadata.
        MediaService.getPlayer().start();

        MediaService.refreshState(service);

        // This runs after refreshState, so the notification reads the updated playback state.
        MediaNotificationHelper.getInstance().showNotification(service, MediaService.getCurrentItem(service), MediaService.getPlaybackState(service).state);
    }

    // Decodes a hex string whose bytes are chained with XOR
    public static String decodeHexXor65(String encoded) {
        // Each byte is XORed with the already decoded previous byte and the key, and the first
        // byte with the initial value. Only lowercase hex digits map correctly, and an odd
        // trailing character is dropped. An empty input fails on the first byte and returns an
        // empty string.
        try {
            final String k = "0123456789abcdef";
            final byte key = (byte) 65;
            final byte init = (byte) 21;
            int len = encoded.length() / 2;
            char[] data = encoded.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = (byte) ((k.indexOf(data[2 * i]) << 4) | k.indexOf(data[2 * i + 1]));
            result[0] ^= init;
            for (int i = 1; i < len; i++)
                result[i] ^= result[i - 1] ^ key;
            return new String(result, "UTF-8");
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return "";
        }
    }
}
