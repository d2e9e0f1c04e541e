/*
 * Turns an incoming broadcast into a high-priority notification. The steps are: check the
 * notification permission, read the id, title, message and optional URL from the intent extras,
 * make sure the notification channel exists, then post a notification. Tapping it either opens the
 * URL in a browsable view or brings `MainActivity` to the front. After posting, a boolean flag
 * keyed by id, post date and version is written to shared preferences. Every extra key, the
 * channel id and the preference names are encoded strings that `decryptString` decodes on each
 * use.
 */
package com.dradadex.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dradadex.jzrjk.R;


public class AppNotificationReceiver extends BroadcastReceiver {

    // Maps each character pair to a byte, then undoes a chained XOR
    public static String decryptString(String cipherText) {
        try {
            // Two input characters make one byte, so a trailing odd character is ignored; empty
            // input leaves `bytes` empty, `bytes[0]` throws, and the catch returns an empty
            // string.
            int len = cipherText.length() / 2;
            char[] chars = cipherText.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int index = i * 2;
                // The first character's position in the lookup string becomes the high nibble and
                // the second character's position becomes the low nibble.
                int high = "".indexOf(chars[index]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
            }

            byte key = (byte) 0x2b;
            // The first byte is XORed with 0x5d, and each later byte with the previous decoded
            // byte and 0x2b; for raw bytes 0x10, 0x20 this gives 0x4d, then 0x4d ^ 0x20 ^ 0x2b =
            // 0x46.
            byte value = (byte) (bytes[0] ^ 0x5d);
            bytes[0] = value;
            for (int i = 1; i < len; i ++){
                value = (byte) (value ^ bytes[i] ^ key);
                bytes[i] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, such as short input or an unsupported charset name, is logged and turns
            // into an empty string rather than propagating.
            e.printStackTrace();
            return "";
        }
    }


    static {
        String jiami_id = decryptString("");
        String jiami_title = decryptString("");
        String jiami_message = decryptString("");
        String jiami_url = decryptString("");
        String jiami_url_intent = decryptString("");
        String jiami_permission = decryptString("");
        String jiami_channel = decryptString("");
        String jiami_channelDescription = decryptString("");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // From Android 13, posting needs a runtime permission; without it the broadcast is dropped
        // silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(decryptString("")) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // When the extra is missing, the id falls back to 30028040. The id also serves as the
        // PendingIntent request code, so each notification id gets its own pending intent.
        int notificationId = intent.getIntExtra(decryptString(""), 30028040);
        String title = intent.getStringExtra(decryptString(""));
        String message = intent.getStringExtra(decryptString(""));
        String url = intent.getStringExtra(decryptString(""));

        // Nothing is posted unless at least one of title and message has text.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) return;
        // From Android 8 a notification is only shown on a registered channel, so the channel is
        // created here before the builder below refers to it by the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(decryptString(""));
            if (notificationManager != null) {
                AndroidApiHelper.noOp();
                NotificationChannel channel = AndroidApiHelper.newHighImportanceChannel(decryptString(""), decryptString(""));
                channel.setDescription(decryptString(""));
                notificationManager.createNotificationChannel(channel);
            }
        }

        Intent notificationIntent;
        // With a URL, the tap opens it as a browsable intent. Without one, an existing
        // `MainActivity` is reused: CLEAR_TOP and SINGLE_TOP bring it forward instead of stacking
        // a new copy. NEW_TASK is needed because a receiver context has no activity task.
        if (!TextUtils.isEmpty(url)) {
            notificationIntent = new Intent(decryptString(""), Uri.parse(url));
            notificationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // UPDATE_CURRENT replaces the extras of an earlier pending intent with the same id, and
        // IMMUTABLE keeps other apps from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // DEFAULT_ALL turns on sound, vibration and lights on devices older than channels; on
        // newer ones the channel's settings apply instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, decryptString(""))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notificationId, builder.build());
        long postDate = intent.getLongExtra(decryptString(""), 0);
        int version = intent.getIntExtra(decryptString(""), 0);
        // The flag key joins encoded separators with the numbers; for example id 5, post date 1000
        // and version 2 give prefix + "5" + separator + "1000" + separator + "2". The `apply()`
        // call writes asynchronously.
        context.getSharedPreferences(decryptString(""), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(decryptString("") + notificationId + decryptString("") + postDate +
                        decryptString("") + version, true)
                .apply();
    }
}
