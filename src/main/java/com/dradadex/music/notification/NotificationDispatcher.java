/*
 * Several UI callbacks share one object type: the int kind fixed at construction picks which
 * branch each callback runs, and payload holds the object that branch casts and uses, such as a
 * font-size or notch-simulator activity, a Glide request-manager fragment or a picture compressor.
 * getInstance lazily builds one shared kind-0 instance under a class lock. Several branches
 * rebuild text at run time by hex-decoding a string and unwinding a chained XOR. encodeBase32
 * turns bytes into text, using the payload string as its alphabet.
 */
package com.dradadex.music.notification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.dradadex.app.activity.tools.FontSizeActivity;
import com.dradadex.app.activity.tools.PictureCompressActivity;
import com.dradadex.app.activity.tools.PictureCompressor;
import com.dradadex.app.activity.tools.PictureWaterActivity;
import com.dradadex.app.activity.tools.SimulateLiuHaiPingActivity;
import com.dradadex.xk.databinding.ActivityFontSizeBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import permission.DialogBuilder;

import fragment.FragmentRefreshListener;

import request.IntentStarter;
import request.RequestIntents;
import request.RequestStarter;

import toast.ToastUtils;

public final class NotificationDispatcher implements DiscreteSeekBar.OnProgressChangeListener, IntentStarter, FragmentRefreshListener {
    /**
     * Created on the first getInstance call with kind 0 and a null payload.
     */
    public static NotificationDispatcher instance;
    /* The playback service's media session, set when the service starts. */
    public android.support.v4.media.session.MediaSessionCompat mediaSession;
    /* Selects which callback branch runs and what payload holds. */
    public final int kind;
    /**
     * Holds an activity for the callback kinds, a SupportRequestManagerFragment for kind 17 and a
     * PictureCompressor for kind 8, and must be the alphabet string when encodeBase32 runs; the
     * boolean constructor leaves it null.
     */
    public Object payload;

    private final void clearState() {
        return;
    }

    private final void ignoreBar(DiscreteSeekBar discreteSeekBar) {
    }

    /* Hex-decodes the string, then undoes a chained XOR over its bytes. */
    public static String decodeHexXor(String str) {
        try {
            // Each pair of hex digits becomes one byte, and an odd trailing character is dropped.
            // Input shorter than two characters gives an empty array, so the write to bArr[0]
            // throws and the catch returns an empty string.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                // indexOf gives a lowercase digit's nibble value; the high digit is shifted left
                // four bits and ORed with the low one, so '4','7' gives 0x47.
                bArr[i] = (byte) ((((byte) (((byte) "0123456789abcdef".indexOf(charArray[i * 2])) << 4)) | ((byte) "0123456789abcdef".indexOf(charArray[(i * 2) + 1]))) & 255);
            }
            byte b = 97;
            // The first byte is unmasked with a fixed key alone. Each later byte is XORed with the
            // already decoded byte before it and with b, so bytes must be decoded in order from
            // index 0.
            bArr[0] = (byte) ((bArr[0] ^ 106) & 255);
            for (int i2 = 1; i2 < length; i2++) {
                bArr[i2] = (byte) ((((byte) (bArr[i2 - 1] ^ bArr[i2])) ^ b) & 255);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String encodeBase32(byte[] bArr) {
        byte b;
        byte[] bArr2 = bArr;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Input is taken in 5-byte groups, rounded up, so 7 bytes make two groups. Each group
        // yields up to eight 5-bit characters, and empty input returns an empty string.
        for (int i = 0; i < (bArr2.length + 4) / 5; i++) {
            short[] sArr = new short[5];
            // i2 counts the real bytes in this group; each missing position is zero-filled and
            // lowers it.
            int i2 = 5;
            for (int i3 = 0; i3 < 5; i3++) {
                int i4 = (i * 5) + i3;
                if (i4 < bArr2.length) {
                    sArr[i3] = (short) (bArr2[i4] & 255);
                } else {
                    sArr[i3] = 0;
                    i2--;
                }
            }
            // The indices run from 0 to 31, so payload must be a String of at least 32 characters.
            String str = (String) this.payload;
            // b is how many trailing characters to drop for a short final group: 1 byte keeps 2
            // characters, 2 keep 4, 3 keep 5, 4 keep 7 and 5 keep all 8. No padding characters are
            // written.
            switch (i2) {
                case 1:
                    b = 6;
                    break;
                case 2:
                    b = 4;
                    break;
                case 3:
                    b = 3;
                    break;
                case 4:
                    b = 1;
                    break;
                case 5:
                    b = 0;
                    break;
                default:
                    b = -1;
                    break;
            }
            byte[] bArr3 = new byte[8];
            // The group's 40 bits are split, high bits first, into eight 5-bit values. For
            // example, a first byte 0xFF followed by zero gives 31 here and (7 << 2) = 28 in
            // bArr3[1].
            bArr3[0] = (byte) ((sArr[0] >> 3) & 31);
            bArr3[1] = (byte) (((sArr[0] & 7) << 2) | ((sArr[1] >> 6) & 3));
            bArr3[2] = (byte) ((sArr[1] >> 1) & 31);
            bArr3[3] = (byte) (((sArr[1] & 1) << 4) | ((sArr[2] >> 4) & 15));
            bArr3[4] = (byte) (((sArr[2] & 15) << 1) | (1 & (sArr[3] >> 7)));
            bArr3[5] = (byte) ((sArr[3] >> 2) & 31);
            bArr3[6] = (byte) (((sArr[3] & 3) << 3) | ((sArr[4] >> 5) & 7));
            bArr3[7] = (byte) (sArr[4] & 31);
            for (int i3 = 0; i3 < 8 - b; i3++) {
                // write keeps only the low byte of each alphabet char, and the result is then read
                // back with the platform default charset.
                byteArrayOutputStream.write(str.charAt(bArr3[i3]));
            }
        }
        return new String(byteArrayOutputStream.toByteArray());
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar) {
    }

    public static NotificationDispatcher getInstance() {
        NotificationDispatcher notificationDispatcher;
        // Both the check and the creation happen under the class lock, so concurrent first calls
        // get the same instance.
        synchronized (NotificationDispatcher.class) {
            if (instance == null) {
                instance = new NotificationDispatcher(0, false);
            }
            notificationDispatcher = instance;
        }
        return notificationDispatcher;
    }

    @Override
    public String toString() {
        // Only kind 17 appends its fragment payload; other kinds keep Object's default form.
        if (this.kind != 17) {
            return super.toString();
        }
        return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.payload) + "}";
    }

    @Override
    public void onItemsChanged(ArrayList arrayList, boolean z) {
        // Nothing happens when z is false. Kind 6 builds an intent from its FontSizeActivity;
        // every other kind shows a dialog listing arrayList through a SimulateLiuHaiPingActivity's
        // context.
        if (this.kind != 6) {
            if (z) {
                DialogBuilder.show(((SimulateLiuHaiPingActivity) this.payload).context, arrayList);
            }
        } else if (z) {
            Object obj = this.payload;
            Intent startIntent = RequestIntents.buildIntent((FontSizeActivity) obj, arrayList);
            // The kind-14 instance wraps the same activity, so its startIntent would launch from
            // that activity with request code 1025.
            RequestStarter.start(new NotificationDispatcher(14, obj), startIntent);
        }
    }

    @Override
    public void onVisibilityChanged(ArrayList arrayList, boolean z) {
        if (this.kind != 6) {
            if (z) {
                SimulateLiuHaiPingActivity activity = (SimulateLiuHaiPingActivity) this.payload;
                String str;
                try {
                    // The message is rebuilt with the same scheme as decodeHexXor but its own
                    // keys, and it falls back to an empty string if decoding throws.
                    char[] charArray = "8d1a452e16650c0762160c750a1264091369".toCharArray();
                    byte[] bArr = new byte[18];
                    for (int i = 0; i < 18; i++) {
                        bArr[i] = (byte) ((((byte) (((byte) "0123456789abcdef".indexOf(charArray[i * 2])) << 4)) | ((byte) "0123456789abcdef".indexOf(charArray[(i * 2) + 1]))) & 255);
                    }
                    byte b = 124;
                    bArr[0] = (byte) ((bArr[0] ^ 101) & 255);
                    for (int i2 = 1; i2 < 18; i2++) {
                        bArr[i2] = (byte) ((((byte) (bArr[i2 - 1] ^ bArr[i2])) ^ b) & 255);
                    }
                    str = new String(bArr, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    str = "";
                }
                ToastUtils.makeText(activity, str).show();
            }
        } else if (z) {
            Object obj = this.payload;
            // The transition must begin before qxCard is hidden so that the layout change is
            // animated.
            TransitionManager.beginDelayedTransition(((ActivityFontSizeBinding) ((FontSizeActivity) obj).binding).getRoot(), new AutoTransition());
            ((ActivityFontSizeBinding) ((FontSizeActivity) obj).binding).qxCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch() {
        // Every kind except 7 casts payload to PictureWaterActivity and refreshes its watermark.
        if (this.kind != 7) {
            PictureWaterActivity.refreshWatermark((PictureWaterActivity) this.payload);
        }
    }

    /**
     * payload must be an Activity, and its result arrives in that activity's onActivityResult with
     * request code 1025.
     */
    @Override
    public void startIntent(Intent intent) {
        ((Activity) this.payload).startActivityForResult(intent, 1025);
    }

    public NotificationDispatcher(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Leaves payload null; getInstance uses this form.
     */
    public NotificationDispatcher(int i, boolean z) {
        this.kind = i;
    }

    /* Kind 20: the notch simulator's float, told by receiver.ActionReceiver of each action heard. */
    public com.dradadex.app.activity.tools.FloatActionListener listener;

    /**
     * listener must be assigned beforehand, since nothing shown here sets it.
     */
    public void onAction(Intent intent) {
        listener.onAction(intent);
    }

    /**
     * Builds a kind-8 instance whose payload is a compressor set to 720 by 960, JPEG at quality 80
     * with ARGB_8888, writing into a folder under the activity's cache directory.
     */
    public NotificationDispatcher(PictureCompressActivity pictureCompressActivity) {
        String str;
        this.kind = 8;
        PictureCompressor pictureCompressor = new PictureCompressor();
        pictureCompressor.width = 720.0f;
        pictureCompressor.height = 960.0f;
        pictureCompressor.format = Bitmap.CompressFormat.JPEG;
        pictureCompressor.config = Bitmap.Config.ARGB_8888;
        pictureCompressor.quality = 80;
        pictureCompressor.activity = pictureCompressActivity;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(pictureCompressActivity.getCacheDir().getPath());
        sb2.append(File.separator);
        // The folder name is decoded by the same scheme. If decoding throws, outputDir is just the
        // cache path with a trailing separator.
        try {
            char[] chars = "47012f302f3a3b2d16002431383a".toCharArray();
            byte[] bArr = new byte[14];
            for (int i2 = 0; i2 < 14; i2++) {
                bArr[i2] = (byte) ((((byte) (((byte) "0123456789abcdef".indexOf(chars[i2 * 2])) << 4)) | ((byte) "0123456789abcdef".indexOf(chars[(i2 * 2) + 1]))) & 255);
            }
            byte b = 45;
            bArr[0] = (byte) ((bArr[0] ^ 4) & 255);
            for (int i3 = 1; i3 < 14; i3++) {
                bArr[i3] = (byte) ((((byte) (bArr[i3 - 1] ^ bArr[i3])) ^ b) & 255);
            }
            str = new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        sb2.append(str);
        pictureCompressor.outputDir = sb2.toString();
        this.payload = pictureCompressor;
    }
}
