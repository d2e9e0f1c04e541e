package com.dradadex.music.notification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.util.SparseArray;
import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradadex.app.activity.tools.FontSizeActivity;
import com.dradadex.app.activity.tools.PictureBlurActivity;
import com.dradadex.app.activity.tools.PictureCompressActivity;
import com.dradadex.app.activity.tools.PictureCompressor;
import com.dradadex.app.activity.tools.PictureWaterActivity;
import com.dradadex.app.activity.tools.SimulateLiuHaiPingActivity;
import com.dradadex.xk.databinding.ActivityFontSizeBinding;
import com.dradadex.xk.databinding.ActivityPictureBlurBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import audio.AudioApi29;
import audio.AudioApi32;
import audio.AudioSettings;

import blur.BlurOptions;

import cache.CachedItem;

import card.CardClickListener;

import core.AvatarRefreshCallback;
import core.BadgeUpdateRunnable;
import core.CommandResult;

import permission.DialogBuilder;

import app.floatwindow.CallbackDispatcher;

import fragment.FragmentRefreshListener;

import grid.NineGridActivityRef;
import grid.PackedLongs;

import loader.LoadOptions;
import loader.SourceRequest;

import model.CommandOutput;

import platform.PlatformInfo;

import pool.PooledEntry;

import progress.ProgressListener;

import request.IntentStarter;
import request.RequestCallback;
import request.RequestIntents;
import request.RequestStarter;

import toast.ToastUtils;

import utils.ThreadUtils;

import window.WindowHelper;

public final class NotificationDispatcher implements OnApplyWindowInsetsListener, com.google.android.material.button.u628ufe99u630u646_2, RequestCallback, ProgressListener, IntentStarter, CardClickListener, CommandResult, FragmentRefreshListener {
    public static NotificationDispatcher instance;
    /* The playback service's media session, set when the service starts. */
    public android.support.v4.media.session.MediaSessionCompat mediaSession;
    /* Selects which callback branch runs and what payload holds. */
    public final int kind;
    public Object payload;

    private final void clearState() {
        return;
    }

    private final void ignoreBar(DiscreteSeekBar discreteSeekBar) {
    }

    /* Hex-decodes the string, then undoes a chained XOR over its bytes. */
    public static String decodeHexXor(String str) {
        try {
            // An odd trailing character is ignored.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                // Two hex characters make one byte, and only lowercase digits are recognised.
                bArr[i] = (byte) ((((byte) (((byte) "0123456789abcdef".indexOf(charArray[i * 2])) << 4)) | ((byte) "0123456789abcdef".indexOf(charArray[(i * 2) + 1]))) & 255);
            }
            byte b = 97;
            // The loop below overwrites bytes in place, so each byte is XORed with the already
            // decoded byte before it and a constant. It must run left to right.
            bArr[0] = (byte) ((bArr[0] ^ 106) & 255);
            for (int i2 = 1; i2 < length; i2++) {
                bArr[i2] = (byte) ((((byte) (bArr[i2 - 1] ^ bArr[i2])) ^ b) & 255);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Input shorter than two characters leaves the array empty, so bArr[0] throws and an
            // empty string is returned.
            return "";
        }
    }

    /**
     * Packs each 5-byte group into eight 5-bit indexes into the payload string, which must hold at
     * least 32 characters. Empty input returns an empty string.
     */
    public String encodeBase32(byte[] bArr) {
        byte b;
        byte[] bArr2 = bArr;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Rounds up to whole groups, so 7 bytes give 2 groups, with 3 zero bytes padding the
        // second.
        for (int i = 0; i < (bArr2.length + 4) / 5; i++) {
            short[] sArr = new short[5];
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
            String str = (String) this.payload;
            // For a short final group this is the number of trailing symbols to drop: 1 byte (8
            // bits) keeps 2 symbols, 2 bytes keep 4, 3 keep 5, 4 keep 7, and a full group keeps
            // all 8. No padding characters are written. i2 is at least 1 here, so the -1 branch
            // never runs.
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
            bArr3[0] = (byte) ((sArr[0] >> 3) & 31);
            bArr3[1] = (byte) (((sArr[0] & 7) << 2) | ((sArr[1] >> 6) & 3));
            bArr3[2] = (byte) ((sArr[1] >> 1) & 31);
            bArr3[3] = (byte) (((sArr[1] & 1) << 4) | ((sArr[2] >> 4) & 15));
            bArr3[4] = (byte) (((sArr[2] & 15) << 1) | (1 & (sArr[3] >> 7)));
            bArr3[5] = (byte) ((sArr[3] >> 2) & 31);
            bArr3[6] = (byte) (((sArr[3] & 3) << 3) | ((sArr[4] >> 5) & 7));
            bArr3[7] = (byte) (sArr[4] & 31);
            for (int i3 = 0; i3 < 8 - b; i3++) {
                // write keeps only the character's low 8 bits, so every alphabet character must
                // fit in one byte.
                byteArrayOutputStream.write(str.charAt(bArr3[i3]));
            }
        }
        return new String(byteArrayOutputStream.toByteArray());
    }

    /**
     * Writes the words little-endian and drops the high zero bytes of the last word only. Size 0
     * gives an empty array.
     */
    public byte[] longsToBytes() {
        PackedLongs packedLongs = (PackedLongs) this.payload;
        int i = packedLongs.size;
        if (i == 0) {
            return new byte[0];
        }
        // Full words before the last give 8 bytes each, plus the significant bytes of the last.
        // For example, size 2 with words[1] = 0x1234 gives 8 + 2 = 10 bytes.
        int i2 = i - 1;
        int i3 = i2 * 8;
        long j = packedLongs.words[i2];
        // The unsigned shift ends the loop for negative words too, which always count 8 bytes.
        while (j != 0) {
            j >>>= 8;
            i3++;
        }
        byte[] bArr = new byte[i3];
        ByteBuffer order = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN);
        for (int i4 = 0; i4 < i2; i4++) {
            order.putLong(packedLongs.words[i4]);
        }
        long j2 = packedLongs.words[i2];
        while (j2 != 0) {
            // Lowest byte first, matching the little-endian order of the full words.
            order.put((byte) ((int) (j2 & 255)));
            j2 >>>= 8;
        }
        return bArr;
    }

    public static com.bumptech.glide.ufeddu62cufeedu642 unsupportedLoad(LoadOptions options) {
        new CallbackDispatcher(15);
        options.getClass();
        new HashMap();
        throw null;
    }

    @Override
    public void applyBlur(DiscreteSeekBar discreteSeekBar) {
        // Runs only for kind 7, and only once the activity has a bitmap.
        if (this.kind != 7) {
            return;
        }
        Object obj = payload;
        if (PictureBlurActivity.getBitmap2((PictureBlurActivity) obj) != null) {
            View view = new View((PictureBlurActivity) obj);
            view.setTag("ثيغه");
            BlurOptions blurOptions = new BlurOptions();
            blurOptions.radius = 25;
            // The radius comes from the seek bar's current progress.
            blurOptions.radius = ((ActivityPictureBlurBinding) ((PictureBlurActivity) obj).binding).seekbar.getProgress();
            new com.google.android.material.floatingactionbutton.ufe99u644ufea9u62c_2((PictureBlurActivity) obj, PictureBlurActivity.getBitmap2((PictureBlurActivity) obj), blurOptions, 1).سخﺫﺽ(((ActivityPictureBlurBinding) ((PictureBlurActivity) obj).binding).img);
        }
    }

    public static NotificationDispatcher getInstance() {
        NotificationDispatcher notificationDispatcher;
        // Created lazily under the class lock with kind 0 and a null payload.
        synchronized (NotificationDispatcher.class) {
            if (instance == null) {
                instance = new NotificationDispatcher(0, false);
            }
            notificationDispatcher = instance;
        }
        return notificationDispatcher;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.payload;
        WindowInsetsCompat windowInsetsCompat2 = null;
        // Insets are kept only when the layout fits system windows. Otherwise null is stored.
        if (collapsingToolbarLayout.getFitsSystemWindows()) {
            windowInsetsCompat2 = windowInsetsCompat;
        }
        // The layout is requested only when the stored insets change, not on every dispatch.
        if (!ObjectsCompat.equals(collapsingToolbarLayout.فﻙذﻝ, windowInsetsCompat2)) {
            collapsingToolbarLayout.فﻙذﻝ = windowInsetsCompat2;
            collapsingToolbarLayout.requestLayout();
        }
        // The system window insets are consumed, so children do not receive them again.
        return windowInsetsCompat.consumeSystemWindowInsets();
    }

    @Override
    public String toString() {
        if (this.kind != 17) {
            return super.toString();
        }
        return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.payload) + "}";
    }

    public WindowHelper resolveSource(SourceRequest sourceRequest) {
        sourceRequest.target.getClass();
        sourceRequest.target.getClass();
        return WindowHelper.DEFAULT;
    }

    /**
     * Synchronized because the pooled deque is shared across callers.
     */
    public synchronized void recycle(PooledEntry pooledEntry) {
        // Clears references before pooling so a pooled entry holds neither key nor value.
        pooledEntry.key = null;
        pooledEntry.value = null;
        ((ArrayDeque) this.payload).offer(pooledEntry);
    }

    @Override
    public void onItemsChanged(ArrayList arrayList, boolean z) {
        // Kind 6 expects a FontSizeActivity payload, and every other kind expects a
        // SimulateLiuHaiPingActivity. A false flag does nothing.
        if (this.kind != 6) {
            if (z) {
                DialogBuilder.show(((SimulateLiuHaiPingActivity) this.payload).context, arrayList);
            }
        } else if (z) {
            Object obj = this.payload;
            Intent startIntent = RequestIntents.buildIntent((FontSizeActivity) obj, arrayList);
            // The kind-14 wrapper routes the intent through startIntent, so the result returns to
            // the activity with request code 1025.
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
                ToastUtils.make(activity, str).show();
            }
        } else if (z) {
            Object obj = this.payload;
            // The transition must begin before the visibility change for that change to animate. 8
            // is View.GONE.
            TransitionManager.beginDelayedTransition(((ActivityFontSizeBinding) ((FontSizeActivity) obj).binding).getRoot(), new AutoTransition());
            ((ActivityFontSizeBinding) ((FontSizeActivity) obj).binding).qxCard.setVisibility(8);
        }
    }

    @Override
    public CommandOutput createDefaultLoader() {
        // Delegates to the wrapped CommandResult from the kind-22 constructor and wraps the
        // output.
        CommandOutput commandOutput = ((CommandResult) this.payload).createDefaultLoader();
        List list = Collections.EMPTY_LIST;
        return new NineGridActivityRef(commandOutput);
    }

    @Override
    public CommandOutput createLoader(BadgeUpdateRunnable badgeUpdateRunnable, AvatarRefreshCallback avatarRefreshCallback) {
        CommandOutput commandOutput = ((CommandResult) this.payload).createLoader(badgeUpdateRunnable, avatarRefreshCallback);
        List list = Collections.EMPTY_LIST;
        return new NineGridActivityRef(commandOutput);
    }

    @Override
    public void runTask() {
        // Any kind other than 7 treats the payload as a PictureWaterActivity.
        if (this.kind != 7) {
            PictureWaterActivity.refreshWatermark((PictureWaterActivity) this.payload);
        }
    }

    @Override
    public void startIntent(Intent intent) {
        ((Activity) this.payload).startActivityForResult(intent, 1025);
    }

    @Override
    public CachedItem getCachedItem(long j) {
        // The key is ignored, so the same payload comes back for any value.
        return (CachedItem) this.payload;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long mergeValue(long j, long j2) {
        // Always keeps the second value.
        return j2;
    }

    @Override
    public long minimumValue(long j, long j2) {
        // This is Long.MIN_VALUE + 1, not Long.MIN_VALUE.
        return -9223372036854775807L;
    }

    @Override
    public long getDelta(long j, long j2) {
        return 0;
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public long getDefaultDuration(long j) {
        return 0;
    }

    @Override
    public long getPreference(long j, long j2) {
        return 0;
    }

    public NotificationDispatcher(int i) {
        this.kind = i;
        // Kinds 13, 23 and 28 get their own payload types. Every other kind gets an empty deque,
        // which recycle feeds.
        switch (i) {
            case 13:
                this.payload = new Object();
                return;
            case 23:
                this.payload = new HashMap();
                return;
            case 28:
                this.payload = new SparseArray();
                return;
            default:
                char[] cArr = ThreadUtils.CHARS;
                this.payload = new ArrayDeque(0);
                return;
        }
    }

    @Override
    public long defaultLong(long j) {
        return 1;
    }

    @Override
    public long getStep(long j, long j2) {
        return 1;
    }

    public NotificationDispatcher(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    public NotificationDispatcher(int i, boolean z) {
        // The payload stays null. getInstance uses this constructor.
        this.kind = i;
    }

    /* Kind 20: the notch simulator's float, told by receiver.ActionReceiver of each action heard. */
    public com.dradadex.app.activity.tools.FloatActionListener listener;

    public void onAction(Intent intent) {
        listener.onAction(intent);
    }

    public NotificationDispatcher(AttributesBuilder attributesBuilder) {
        this.kind = 1;
        // Copies the builder's map before wrapping it, so later changes to the builder do not show
        // here.
        this.payload = Collections.unmodifiableMap(new HashMap((HashMap) attributesBuilder.attributes));
    }

    public NotificationDispatcher(CommandResult commandResult) {
        this.kind = 22;
        List list = Collections.EMPTY_LIST;
        this.payload = commandResult;
    }

    public NotificationDispatcher(AudioSettings audioSettings) {
        this.kind = 21;
        android.media.AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(audioSettings.contentType).setFlags(audioSettings.flags).setUsage(audioSettings.usage);
        int i = PlatformInfo.sdkLevel;
        // The capture policy is applied only from API 29 and spatialization only from API 32.
        // Older levels keep the builder defaults.
        if (i >= 29) {
            AudioApi29.setAllowedCapturePolicy(usage, audioSettings.allowedCapturePolicy);
        }
        if (i >= 32) {
            AudioApi32.setSpatializationBehavior(usage, audioSettings.spatializationBehavior);
        }
        this.payload = usage.build();
    }

    public NotificationDispatcher(PictureCompressActivity pictureCompressActivity) {
        String str;
        this.kind = 8;
        PictureCompressor pictureCompressor = new PictureCompressor();
        // Defaults are a 720x960 target, JPEG at quality 80 and ARGB_8888.
        pictureCompressor.width = 720.0f;
        pictureCompressor.height = 960.0f;
        pictureCompressor.format = Bitmap.CompressFormat.JPEG;
        pictureCompressor.config = Bitmap.Config.ARGB_8888;
        pictureCompressor.quality = 80;
        pictureCompressor.activity = pictureCompressActivity;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(pictureCompressActivity.getCacheDir().getPath());
        sb2.append(File.pathSeparator);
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
