/*
 * Builds and posts the media-playback notification for a service from a browser media item's
 * description and the current playback state. showNotification adds previous, play-or-pause and
 * next actions that each fire a media-button PendingIntent, then promotes the service to the
 * foreground on the first call and only re-posts the notification on later calls. The static
 * foregroundStarted flag carries that choice from call to call, and both paths use one
 * notification id, so later posts replace the foreground one. Literal strings pass through decode
 * before use.
 */
package com.dradadex.music.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media.session.MediaButtonReceiver;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.application.Application;

public final class MediaNotificationHelper {

    /**
     * Lazily created by getInstance; showNotification is static and does not read it.
     */
    public static MediaNotificationHelper instance;

    /**
     * Set true by the first showNotification call and never cleared in this class; while it is
     * true, showNotification only re-posts through NotificationManager.
     */
    public static boolean foregroundStarted;

    static {
        // Results are discarded; the first argument is the same one later passed as the
        // notification channel id.
        decode("47120c1000161b0b1117050500081f170c0b1b1c07");
        decode("e37c265d57237c7e35417820");
        foregroundStarted = false;
    }

    // 解码十六进制形式的混淆字符串
    public static String decode(String s) {
        // Each pair of lowercase hex digits becomes one byte; an odd trailing character is
        // ignored. Example: "4b" gives 0x4b, XOR 0x0a gives 0x41, which is "A". Empty input makes
        // data[0] throw, and the catch returns "".
        try {
            byte k = (byte) 10;
            int len = s.length() / 2;
            char[] charArray = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                data[i] = (byte) (("0123456789abcdef".indexOf(charArray[p]) << 4)
                        | "0123456789abcdef".indexOf(charArray[p + 1]));
            }
            data[0] = (byte) (data[0] ^ 0x0a);
            for (int i = 1; i < len; i++) {
                // Chained XOR: each byte is combined with the already decoded previous byte and k,
                // so the bytes must be decoded in order from index 0.
                data[i] = (byte) (data[i] ^ data[i - 1] ^ k);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static MediaNotificationHelper getInstance() {
        // The lock is on MusicPlayerManager.class, not on this class. The null check sits inside
        // the lock, so concurrent first calls create only one instance.
        synchronized (MusicPlayerManager.class) {
            if (instance == null) {
                instance = new MediaNotificationHelper();
            }
        }
        return instance;
    }

    /**
     * The description's icon bitmap serves as the large icon and, when present, as the small icon.
     * state only decides whether the middle action pauses or plays.
     */
    public static void showNotification(Service service, MediaBrowserCompat.MediaItem mediaItem, int state) {
        MediaDescriptionCompat description = mediaItem.getDescription();
        Application context = Application.instance;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                decode("47120c1000161b0b1117050500081f170c0b1b1c07"))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(description.getIconBitmap()) // 通知右侧的图片
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                        PlaybackStateCompat.ACTION_STOP)) // 侧滑或点击闭关按钮关闭通知会触发该intent
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true) // 通知仅弹出一次
                .setCategory(decode("791c1d0e15000c"))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                // 上一首
                .addAction(new NotificationCompat.Action.Builder(R.drawable.twotone_skip_previous_24,
                        decode("ee563864563263453a"), MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)).build())
        ;

        // 播放/暂停
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            // Only STATE_PLAYING shows a pause action; every other state, including stopped or
            // buffering, shows play.
            builder.addAction(new NotificationCompat.Action.Builder(
                    R.drawable.twotone_pause_24,
                    decode("ec76126d6e17"), MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                    PlaybackStateCompat.ACTION_PAUSE)).build());
        } else {
            builder.addAction(new NotificationCompat.Action.Builder(
                    R.drawable.twotone_play_arrow_24,
                    decode("ec7e35417820"), MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                    PlaybackStateCompat.ACTION_PLAY)).build());
        }

        // Actions are added as previous (0), play/pause (1) and next (2), which is why the compact
        // view indices 0, 1, 2 show all three buttons.
        builder
                // 下一首
                .addAction(new NotificationCompat.Action.Builder(R.drawable.twotone_skip_next_24,
                        decode("ee563965563263453a"), MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)).build())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setShowCancelButton(true));

        // A notification needs a small icon, so the drawable is the fallback when the item has no
        // bitmap.
        if (description.getIconBitmap() != null)
            builder.setSmallIcon(IconCompat.createWithBitmap(description.getIconBitmap()));
        else builder.setSmallIcon(R.drawable.twotone_play_circle_24);

        Notification notification = builder.build();

        // Added after build() so the flags apply to the final Notification object.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        // 未开启前台服务
        if (!foregroundStarted) {
            // On Android Q and later the foreground start goes through MediaForegroundStarter.
            // Earlier versions call startForeground directly with the same id that notify uses
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                androidx.transition.MediaForegroundStarter.startForegroundMediaPlayback(service, notification);
            } else {
                service.startForeground(1602965165, notification);
            }
            // Set after either branch, so every later call takes the notify path.
            foregroundStarted = true;
        } else
            ((NotificationManager) service.getSystemService(decode("640b1117050500081f170c0b")))
                    .notify(1602965165, notification);
    }
}
