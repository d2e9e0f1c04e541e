/*
 * Packs a numeric kind and up to three untyped references into one Runnable, so a single class can
 * carry several deferred actions. run switches on kind and casts target, extra and payload to the
 * types that branch expects. Kinds 0 and 1 add a three-entry map to the short video adapter of an
 * AtlasActivity. Kinds 2 and 3 reveal and start the video view of a ShortVideoActivity and wire
 * its two buttons. Kinds 4 to 6 forward to static helpers on IconSearchActivity and two adapters.
 */
package com.dradadex.app;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.app.activity.tools.IconSearchActivity;
import com.dradadex.xk.adapter.ShortVideoAdapter;
import com.dradadex.xk.adapter.VideoSniffAdapter;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;
import com.dradadex.xk.databinding.DialogIconSearchBinding;
import com.dradadex.xk.databinding.ItemShortVideoBinding;
import com.dradadex.xk.databinding.ItemVideoSniffBinding;

import java.util.HashMap;

/**
 * Fields are final and set only in the constructors; if kind does not match the runtime types
 * stored there, run throws a ClassCastException, and the casts sit outside the try blocks of kinds
 * 0 and 1.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object payload;

    /**
     * Form used for kinds 0 to 3: the text lands in extra and the parts array in payload, which is
     * the layout run reads back for those kinds.
     */
    public ActionRunnable(FourClickListener listener, String[] parts, String text, int kind) {
        this.kind = kind;
        this.target = listener;
        this.payload = parts;
        this.extra = text;
    }

    /**
     * General form; callers must pair each kind with matching types, for example kind 5 expects a
     * ShortVideoAdapter, a HashMap and an ItemShortVideoBinding.
     */
    public ActionRunnable(Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds outside 0 to 6 match no case and return without effect.
        switch (this.kind) {
            case 0: {
                FourClickListener listener = (FourClickListener) this.target;
                String url = (String) this.extra;
                String[] parts = (String[]) this.payload;
                try {
                    // Raw HashMap whose keys come from the text helper; the adapter receives it as
                    // one new row.
                    HashMap map = new HashMap();
                    // The value is the helper-built prefix joined to extra with every occurrence
                    // of one helper-built substring removed, then passed through
                    // ScrapeHelper.urlDecode; a null extra throws here and the catch logs it.
                    map.put(FourClickListener.decodeAtlasText("590118"), com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decodeAtlasText("441a0602") + url.replace(FourClickListener.decodeAtlasText("70"), "")));
                    // parts must hold at least two entries; a shorter array throws
                    // ArrayIndexOutOfBoundsException, which the catch logs, and no row is added
                    // because addData comes last.
                    map.put(FourClickListener.decodeAtlasText("580b0f13"), parts[0]);
                    map.put(FourClickListener.decodeAtlasText("5f1c1519"), parts[1]);
                    // Reaches the activity through the listener's callback, which must be an
                    // AtlasResultHandler for this kind.
                    AtlasActivity.getShortVideoAdapter(((AtlasResultHandler) listener.callback).activity).addData(map);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                FourClickListener listener = (FourClickListener) this.target;
                String url = (String) this.extra;
                String[] parts = (String[]) this.payload;
                try {
                    HashMap map = new HashMap();
                    // Same steps as kind 0, but every key and fragment comes from the alternate
                    // text helper.
                    map.put(FourClickListener.decodeAtlasTextAlt("65776e"), com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decodeAtlasTextAlt("786c7074") + url.replace(FourClickListener.decodeAtlasTextAlt("4c"), "")));
                    map.put(FourClickListener.decodeAtlasTextAlt("647d7965"), parts[0]);
                    map.put(FourClickListener.decodeAtlasTextAlt("636a636f"), parts[1]);
                    AtlasActivity.getShortVideoAdapter(((AtlasResultHandler) listener.callback).activity).addData(map);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                FourClickListener listener = (FourClickListener) this.target;
                String[] parts = (String[]) this.payload;
                String url = (String) this.extra;
                ParseCallback parseCallback = (ParseCallback) listener.callback;
                // Only parts[0] is checked; when it lacks the helper-built marker the branch
                // returns without touching the UI. There is no try block here, so a null or empty
                // parts array throws out of run.
                if (parts[0].contains(FourClickListener.decodeVideoText("003f2d212a"))) {
                    ShortVideoActivity activity = parseCallback.activity;
                    // The transition must begin before the visibility change so the revealed
                    // layout is animated rather than shown at once.
                    TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                    activity.binding.linear.setVisibility(View.VISIBLE);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity.context, FourClickListener.decodeVideoText("9e6f2465582e564e38554f35"), 0).show();
                    // The source string is built the same way as the map value in kind 0, using
                    // this branch's helper, and playback starts right after it is set.
                    activity.binding.videoview.setUrl(com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decodeVideoText("1e3c2024") + url.replace(FourClickListener.decodeVideoText("2a"), "")));
                    activity.binding.videoview.start();
                    // Both buttons share listener and url and differ only by the kind 0 or 1 given
                    // to ShortVideoActionListener.
                    activity.binding.button1.setOnClickListener(new ShortVideoActionListener(listener, url, 0));
                    activity.binding.button2.setOnClickListener(new ShortVideoActionListener(listener, url, 1));
                    return;
                }
                return;
            }
            case 3: {
                FourClickListener listener = (FourClickListener) this.target;
                String[] parts = (String[]) this.payload;
                String url = (String) this.extra;
                ParseCallback parseCallback = (ParseCallback) listener.callback;
                // Mirrors kind 2 with the alternate helper, and wires the buttons with
                // ShortVideoClickListener2 instead.
                if (parts[0].contains(FourClickListener.decodeVideoTextAlt("68485a565d"))) {
                    ShortVideoActivity activity = parseCallback.activity;
                    TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                    activity.binding.linear.setVisibility(View.VISIBLE);
                    Toast.makeText(activity.context, FourClickListener.decodeVideoTextAlt("f61853122f5921394f223842"), 0).show();
                    activity.binding.videoview.setUrl(com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decodeVideoTextAlt("764b5753") + url.replace(FourClickListener.decodeVideoTextAlt("42"), "")));
                    activity.binding.videoview.start();
                    activity.binding.button1.setOnClickListener(new ShortVideoClickListener2(listener, url, 0));
                    activity.binding.button2.setOnClickListener(new ShortVideoClickListener2(listener, url, 1));
                    return;
                }
                return;
            }
            case 4:
                // Kinds 4 to 6 only unpack and forward: target is the receiver, then extra and
                // payload are the two arguments, in that order.
                IconSearchActivity.invokeExportBitmap((IconSearchActivity) this.target, (PictureDrawable) this.extra, (DialogIconSearchBinding) this.payload);
                return;
            case 5:
                ShortVideoAdapter.loadThumbnailFor((ShortVideoAdapter) this.target, (HashMap) this.extra, (ItemShortVideoBinding) this.payload);
                return;
            case 6:
                VideoSniffAdapter.runThumbnailTask((VideoSniffAdapter) this.target, (HashMap) this.extra, (ItemVideoSniffBinding) this.payload);
                return;
        }
    }
}
