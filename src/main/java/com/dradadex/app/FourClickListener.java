package com.dradadex.app;

import android.os.Handler;
import android.os.Looper;

import com.dradadex.app.fragment.AppListLoadTask;
import com.dradadex.xk.utils.ResponseReader;

/**
 * Takes the type and size headers of a media url and hands them, with the url, to the screen's
 * step on the main thread: kinds 0 and 1 add a picture row (AtlasResultHandler), 2 and 3 play a
 * video (ParseCallback), 4 adds a sniffed file (SniffWebViewClient).
 */
public final class FourClickListener extends ResponseReader {
    public final int kind;
    public final Object callback;
    public final String url;

    public FourClickListener(Object callback, String url, int kind) {
        super(0);
        this.kind = kind;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(Object data) {
        String[] parts = (String[]) data;
        Runnable step = kind == 4 ? new AppListLoadTask(this, parts, url) : new ActionRunnable(this, parts, url, kind);
        new Handler(Looper.getMainLooper()).post(step);
    }

    @Override
    public void onFailure(Exception e) {
        // A url that can't be read is only logged, as the screen shows nothing for it.
        e.printStackTrace();
    }

    // Hidden text of the sniffed file's keys and tab labels: left blank, like the other decoders
    public static String decode(String hex) {
        return "";
    }

    // Hidden texts of the picture and video steps: their decoders are blanked, so each gives ""
    public static String decodeAtlasText(String hex) { return ""; }

    public static String decodeAtlasTextAlt(String hex) { return ""; }

    public static String decodeVideoText(String hex) { return ""; }

    public static String decodeVideoTextAlt(String hex) { return ""; }

    public static String decodeHexXorC(String hex) { return ""; }
}
