package com.dradadex.app;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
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
import java.util.List;

import media.PeriodState;

import tracking.QueueTracker;

/**
 * Runs one of several unrelated actions chosen by kind. In run(), the three Object fields are cast
 * to whatever types that kind expects. A kind paired with wrong-typed arguments therefore fails
 * with ClassCastException when run, not when constructed.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object payload;

    /**
     * The arguments are not stored in order: text goes to extra and parts goes to payload. Cases 0
     * to 3 read them back that way.
     */
    public ActionRunnable(FourClickListener listener, String[] parts, String text, int kind) {
        this.kind = kind;
        this.target = listener;
        this.payload = parts;
        this.extra = text;
    }

    public ActionRunnable(Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind outside 0 to 11 falls through to the default branch rather than being rejected.
        switch (this.kind) {
            case 0: {
                FourClickListener listener = (FourClickListener) this.target;
                String url = (String) this.extra;
                String[] parts = (String[]) this.payload;
                // The try also covers the casts and the indexing. If parts has fewer than two
                // elements or url is null, the error is only logged and no row is added.
                try {
                    HashMap map = new HashMap();
                    // The row's first entry is the url with one marker substring removed, then
                    // prefixed and passed through the helper.
                    map.put(FourClickListener.decodeAtlasText("590118"), com.bumptech.glide.ufeb5ufeb1ufeedu639.ﻝفﻱه(FourClickListener.decodeAtlasText("441a0602") + url.replace(FourClickListener.decodeAtlasText("70"), "")));
                    map.put(FourClickListener.decodeAtlasText("580b0f13"), parts[0]);
                    map.put(FourClickListener.decodeAtlasText("5f1c1519"), parts[1]);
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
                    // This is the same flow as kind 0, using the alternate text decoder
                    // throughout.
                    map.put(FourClickListener.decodeAtlasTextAlt("65776e"), com.bumptech.glide.ufeb5ufeb1ufeedu639.ﻝفﻱه(FourClickListener.decodeAtlasTextAlt("786c7074") + url.replace(FourClickListener.decodeAtlasTextAlt("4c"), "")));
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
                // The player is shown only when the first part contains the marker; otherwise the
                // run does nothing. Both buttons then get listeners bound to the same url, told
                // apart by index 0 and 1.
                if (parts[0].contains(FourClickListener.decodeVideoText("003f2d212a"))) {
                    ShortVideoActivity activity = parseCallback.activity;
                    // The transition has to begin before the visibility change so that the layout
                    // change is animated.
                    TransitionManager.beginDelayedTransition(((ActivityShortVideoBinding) activity.binding).getRoot(), new AutoTransition());
                    ((ActivityShortVideoBinding) activity.binding).linear.setVisibility(0);
                    Toast.makeText(activity.context, FourClickListener.decodeVideoText("9e6f2465582e564e38554f35"), 0).show();
                    ((ActivityShortVideoBinding) activity.binding).videoview.setUrl(com.bumptech.glide.ufeb5ufeb1ufeedu639.ﻝفﻱه(FourClickListener.decodeVideoText("1e3c2024") + url.replace(FourClickListener.decodeVideoText("2a"), "")));
                    ((ActivityShortVideoBinding) activity.binding).videoview.start();
                    ((ActivityShortVideoBinding) activity.binding).button1.setOnClickListener(new ShortVideoActionListener(listener, url, 0));
                    ((ActivityShortVideoBinding) activity.binding).button2.setOnClickListener(new ShortVideoActionListener(listener, url, 1));
                    return;
                }
                return;
            }
            case 3: {
                FourClickListener listener = (FourClickListener) this.target;
                String[] parts = (String[]) this.payload;
                String url = (String) this.extra;
                ParseCallback parseCallback = (ParseCallback) listener.callback;
                // This is the same flow as kind 2, using the alternate decoder and
                // ShortVideoClickListener2 for the buttons.
                if (parts[0].contains(FourClickListener.decodeVideoTextAlt("68485a565d"))) {
                    ShortVideoActivity activity = parseCallback.activity;
                    TransitionManager.beginDelayedTransition(((ActivityShortVideoBinding) activity.binding).getRoot(), new AutoTransition());
                    ((ActivityShortVideoBinding) activity.binding).linear.setVisibility(0);
                    Toast.makeText(activity.context, FourClickListener.decodeVideoTextAlt("f61853122f5921394f223842"), 0).show();
                    ((ActivityShortVideoBinding) activity.binding).videoview.setUrl(com.bumptech.glide.ufeb5ufeb1ufeedu639.ﻝفﻱه(FourClickListener.decodeVideoTextAlt("764b5753") + url.replace(FourClickListener.decodeVideoTextAlt("42"), "")));
                    ((ActivityShortVideoBinding) activity.binding).videoview.start();
                    ((ActivityShortVideoBinding) activity.binding).button1.setOnClickListener(new ShortVideoClickListener2(listener, url, 0));
                    ((ActivityShortVideoBinding) activity.binding).button2.setOnClickListener(new ShortVideoClickListener2(listener, url, 1));
                    return;
                }
                return;
            }
            case 4:
                IconSearchActivity.invokeExportBitmap((IconSearchActivity) this.target, (PictureDrawable) this.extra, (DialogIconSearchBinding) this.payload);
                return;
            case 5:
                ShortVideoAdapter.loadThumbnailFor((ShortVideoAdapter) this.target, (HashMap) this.extra, (ItemShortVideoBinding) this.payload);
                return;
            case 6:
                VideoSniffAdapter.runThumbnailTask((VideoSniffAdapter) this.target, (HashMap) this.extra, (ItemVideoSniffBinding) this.payload);
                return;
            case 7: {
                render.EventRelay relay = (render.EventRelay) this.target;
                media.TrackFormat format = (media.TrackFormat) this.extra;
                decoder.ReuseEvaluation evaluation = (decoder.ReuseEvaluation) this.payload;
                media.RendererHost host = relay.host;
                int sdkVersion = platform.BuildInfo.sdkVersion;
                analytics.EventCollector collector = host.owner.collector;
                analytics.EventInfo eventInfo = collector.currentEventInfo();
                // Kinds 7 and 9 differ only in the event id (1017 here, 1009 there) and the final
                // flag (1 here, 0 there).
                collector.sendEvent(eventInfo, 1017, new analytics.FormatChangedEvent(eventInfo, format, evaluation, 1));
                return;
            }
            case 8: {
                requests.RequestCallback callback = (requests.RequestCallback) this.target;
                Activity activity = (Activity) this.extra;
                List list = (List) this.payload;
                // If callback is null, getClass() throws NullPointerException before any dialog is
                // built.
                callback.getClass();
                dialogs.DialogBuilder.show(activity, list, callback);
                return;
            }
            case 9: {
                render.EventRelay relay = (render.EventRelay) this.target;
                media.TrackFormat format = (media.TrackFormat) this.extra;
                decoder.ReuseEvaluation evaluation = (decoder.ReuseEvaluation) this.payload;
                media.RendererHost host = relay.host;
                int sdkVersion = platform.BuildInfo.sdkVersion;
                analytics.EventCollector collector = host.owner.collector;
                analytics.EventInfo eventInfo = collector.currentEventInfo();
                collector.sendEvent(eventInfo, 1009, new analytics.FormatChangedEvent(eventInfo, format, evaluation, 0));
                return;
            }
            case 10: {
                media.QueueListener queueListener = (media.QueueListener) this.target;
                collect.ListBuilder listBuilder = (collect.ListBuilder) this.extra;
                com.dradadex.app.ItemHandler itemHandler = (com.dradadex.app.ItemHandler) this.payload;
                analytics.EventCollector collector = queueListener.collector;
                collect.ItemList items = listBuilder.build();
                QueueTracker tracker = collector.queueTracker;
                media.PlayerState playerState = collector.playerState;
                // These getClass() calls fail fast when the player state or tracker is null,
                // before any tracker field is written.
                playerState.getClass();
                tracker.getClass();
                // The queue is always replaced with a frozen copy. When the new list is empty,
                // firstItem and selectedItem keep their previous values.
                tracker.queue = collect.FrozenList.copyOf(items);
                if (!items.isEmpty()) {
                    tracker.firstItem = (com.dradadex.app.ItemHandler) items.get(0);
                    itemHandler.getClass();
                    tracker.selectedItem = itemHandler;
                }
                // currentItem is derived only while it is still null, so an existing current item
                // survives a queue change.
                if (((com.dradadex.app.ItemHandler) tracker.currentItem) == null) {
                    tracker.currentItem = QueueTracker.findCurrentItem(playerState, (collect.FrozenList) tracker.queue, (com.dradadex.app.ItemHandler) tracker.firstItem, (PeriodState) tracker.period);
                }
                // Timelines are updated last, after the queue and items are in place.
                tracker.updateTimelines(((media.PlayerBase) playerState).getTimeline());
                return;
            }
            case 11: {
                session.RequestOwner requestOwner = (session.RequestOwner) this.target;
                String name = (String) this.extra;
                session.Response response = (session.Response) this.payload;
                session.SessionState state = (session.SessionState) requestOwner.holder.state;
                session.SessionManager manager = state.manager;
                state.name = name;
                session.Entry entry = response.getEntry();
                // Only a non-null entry is stored under the response id, and only that marks the
                // manager dirty. The name is set and refresh runs either way.
                if (entry != null) {
                    session.Registry registry = manager.registry;
                    int id = response.getId();
                    registry.store.entries.put(id, entry);
                    manager.dirty = true;
                }
                manager.refresh();
                return;
            }
            default: {
                // This handles every kind not listed above by passing the page's source and state,
                // together with the item, to the handler.
                com.dradadex.app.PageHolder pageHolder = (com.dradadex.app.PageHolder) this.target;
                com.dradadex.app.ActionHandler actionHandler = (com.dradadex.app.ActionHandler) this.extra;
                com.dradadex.app.DataItem dataItem = (com.dradadex.app.DataItem) this.payload;
                actionHandler.handle(pageHolder.source, pageHolder.state, dataItem);
                return;
            }
        }
    }
}
