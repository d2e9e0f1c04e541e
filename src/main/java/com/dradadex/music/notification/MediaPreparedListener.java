/*
 * Publishes a track once the MediaPlayer reports it is prepared. It builds a MediaMetadataCompat
 * from the service's metadata map, cover bitmap, player duration and text buffer, then replaces
 * the current playlist entry with a playable item built from that metadata. It then hands the
 * metadata to the shared media session, starts playback, and refreshes service state and the
 * notification.
 */
package com.dradadex.music.notification;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaService service;

    public MediaPreparedListener(MediaService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MediaMetadataCompat.Builder mb = new MediaMetadataCompat.Builder();
        // Map values pass through String.valueOf, so a missing entry is stored as the text "null"
        // rather than left out.
        mb.putString(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59474a5c5c5948"), String.valueOf(MediaService.getMetadataMap(service).get(decodeHexXor65("665d4048686e4d49"))));
        mb.putString(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59474d4756575c5c5948"), String.valueOf(MediaService.getMetadataMap(service).get(decodeHexXor65("7452475c5b46"))));

        // Keys registered with another value type must not receive a bitmap
        String bitmapKey = decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c5947574b4d40");
        Bitmap bitmap = MediaService.getCoverBitmap(service);
        mb.putBitmap(bitmapKey, bitmap);

        mb.putString(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2249404c495f574c"), String.valueOf(MediaService.getMetadataMap(service).get(decodeHexXor65("7c4c"))));

        // Keys registered with another value type must not receive a long
        String durationKey = decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b504652545c4740");
        // MediaPlayer.getDuration returns milliseconds, or -1 when no duration is available.
        long duration = MediaService.getPlayer().getDuration();
        mb.putLong(durationKey, duration);

        mb.putString(decodeHexXor65("744e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59475a405751505a58455c4740"), MediaService.getTextBuilder(service).toString());

        // A song given with its address keeps it, so that it plays again when skipped back to.
        android.net.Uri uri = PlayerState.getInstance().mediaItems.get(PlayerState.getInstance().currentIndex).getDescription().getMediaUri();
        if (uri != null) mb.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString());

        MediaMetadataCompat metadata = mb.build();
        // 2 marks the item as playable
        MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(metadata.getDescription(), 2);
        PlayerState.getInstance().mediaItems.set(PlayerState.getInstance().currentIndex, mediaItem);

        MediaSessionCompat session = NotificationDispatcher.getInstance().mediaSession;
        // The session builds and caches the framework copy of the metadata itself.
        session.setMetadata(metadata);

        // Playback starts only after the session holds the new metadata, and refreshState and the
        // notification run after it with the player already started.
        MediaService.getPlayer().start();

        MediaService.refreshState(service);

        MediaNotificationHelper.getInstance().showNotification(service, MediaService.getCurrentItem(service), MediaService.getPlaybackState(service).getState());
    }

    // Decodes a hex string whose bytes are chained with XOR
    public static String decodeHexXor65(String encoded) {
        try {
            final String k = "0123456789abcdef";
            final byte key = (byte) 65;
            final byte init = (byte) 21;
            // Two hex digits make one byte and an odd trailing digit is dropped; only lowercase
            // digits are found by indexOf, and any other character yields -1 and corrupts the
            // byte.
            int len = encoded.length() / 2;
            char[] data = encoded.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = (byte) ((k.indexOf(data[2 * i]) << 4) | k.indexOf(data[2 * i + 1]));
            // The first byte is unmasked with the fixed start value, so a leading pair 00 becomes
            // 21.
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
