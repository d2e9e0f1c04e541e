/*
 * Static one-line wrappers that pass their arguments straight to Android platform objects: audio
 * focus requests, bitmap decode options, canvas clipping, font variation, media seeking, autofill
 * and notification channels. The methods keep no state and need no call order. A null target
 * object fails on the call made through it.
 */
package com.dradadex.app;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class AndroidApiHelper {
    public static void abandonAudioFocusRequest(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    /**
     * The returned builder starts from the given request's settings, so a caller can change some
     * fields and build a new request while the original stays as it was.
     */
    public static AudioFocusRequest.Builder copyAudioFocusRequest(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static void setFontVariationSettings(TextPaint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    // 3 = MediaPlayer.SEEK_CLOSEST
    public static void seekToClosest(MediaPlayer player, long position) {
        player.seekTo(position, 3);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void noOp() {
    }

    // 1 = View.IMPORTANT_FOR_AUTOFILL_YES
    public static void enableAutofill(TextInputLayout layout) {
        layout.setImportantForAutofill(1);
    }

    // 4 = NotificationManager.IMPORTANCE_HIGH
    public static NotificationChannel newHighImportanceChannel(String id, String name) {
        return new NotificationChannel(id, name, 4);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    // 0 = MediaPlayer.SEEK_PREVIOUS_SYNC
    public static void seekToPreviousSync(MediaPlayer player, long position) {
        player.seekTo(position, 0);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * focusGain is passed unchanged as the focus-gain value the built request will ask for.
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void disableLights(NotificationChannel channel) {
        // This changes only the channel object passed in.
        channel.enableLights(false);
    }
}
