package com.dradadex.xk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dradadex.app.AppDetailsActivity;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.DownActivity;
import com.dradadex.app.LanzouFolderActivity;
import com.dradadex.app.ReplyCallback;
import com.dradadex.app.SearchActivity;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.activity.tools.MusicKgActivity;
import com.dradadex.app.activity.tools.MusicKgLoadCallback;
import com.dradadex.app.activity.tools.MusicNeteaseActivity;
import com.dradadex.app.activity.tools.MusicNeteaseListCallback;
import com.dradadex.app.activity.tools.MusicQqActivity;
import com.dradadex.app.activity.tools.MusicQqLoadCallback;
import com.dradadex.app.activity.tools.PictureNineActivity;
import com.dradadex.xk.adapter.MusicKgAdapter;
import com.dradadex.xk.adapter.MusicNeteaseAdapter;
import com.dradadex.xk.adapter.MusicQqAdapter;
import com.dradadex.xk.adapter.SwitchListAdapter;
import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.databinding.FragmentPlaylistAllBinding;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.music.fragment.PlayListAllLoadCallback;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.widget.ItemClickListener;
import com.dradadex.app.fragment.AppListFragment;
import com.dradadex.app.fragment.AppListLoadCallback;
import com.dradadex.app.fragment.HcWallFragment;
import com.dradadex.app.fragment.OneFragment;
import com.dradadex.app.fragment.ToolFragment;
import com.dradadex.xk.movie.adapter.MovieButtonAdapter;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.xk.music.fragment.MusicListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import player.PlaybackError;

/**
 * Shared callback that dispatches on {@code kind} to the owner and payload it was created with.
 */
public final class CallbackDispatcher
        implements BaseItemListener, io.reactivex.rxjava3.functions.Consumer, ItemClickListener,
        listener.SecondaryActionListener,
        permission.ListResultCallback, playerutil.ListenerEvent, playerutil.ListenerBatchEvent,
        trackselection.TrackInfoFactory {
    /**
     * kind picks the branch in every multi-branch callback. owner and payload must be the types
     * that branch casts to, or a ClassCastException is thrown at dispatch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public CallbackDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * This always produces kind 21, the first-frame event, with an EventTimeInfo owner.
     */
    public CallbackDispatcher(analytics.EventTimeInfo owner, Object payload, long marker) {
        this.kind = 21;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Runs for any kind. owner must be a PictureNineActivity, payload an ArrayList and value a
     * File.
     */
    @Override
    public void accept(Object value) {
        PictureNineActivity activity = (PictureNineActivity) owner;
        @SuppressWarnings("rawtypes")
        ArrayList parts = (ArrayList) payload;
        PictureNineActivity.onFileSaved(activity, (File) value, parts);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void invoke(Object target) {
        // Kinds 15 to 21 (but not 18) each map to one listener method. Any other kind, including
        // 18 and 23, takes the metadata branch. target must be a PlaybackAnalyticsListener.
        switch (kind) {
            case 15:
                analytics.EventTimeInfo handler = (analytics.EventTimeInfo) owner;
                player.PlaybackSettings info = (player.PlaybackSettings) payload;
                ((analytics.PlaybackAnalyticsListener) target).onPlaybackSettingsChanged(handler, info);
                break;
            case 16:
                analytics.EventTimeInfo handler16 = (analytics.EventTimeInfo) owner;
                player.MediaDetails info16 = (player.MediaDetails) payload;
                ((analytics.PlaybackAnalyticsListener) target).onMediaDetailsChanged(handler16, info16);
                break;
            case 17:
                analytics.EventTimeInfo handler17 = (analytics.EventTimeInfo) owner;
                PlaybackError err = (PlaybackError) payload;
                ((analytics.PlaybackAnalyticsListener) target).onPlaybackError(handler17, err);
                break;
            case 19:
                analytics.EventTimeInfo handler19 = (analytics.EventTimeInfo) owner;
                tracks.TrackInfoSet result = (tracks.TrackInfoSet) payload;
                ((analytics.PlaybackAnalyticsListener) target).onTrackInfoChanged(handler19, result);
                break;
            case 20:
                analytics.EventTimeInfo handler20 = (analytics.EventTimeInfo) owner;
                video.VideoDimensions resource = (video.VideoDimensions) payload;
                ((analytics.PlaybackAnalyticsListener) target).onVideoDimensionsChanged(handler20, resource);
                int unused = resource.width;
                break;
            case 21:
                analytics.EventTimeInfo handler21 = (analytics.EventTimeInfo) owner;
                Object output = payload;
                ((analytics.PlaybackAnalyticsListener) target).onFirstFrameRendered(handler21, output);
                break;
            default:
                analytics.EventTimeInfo handler23 = (analytics.EventTimeInfo) owner;
                metadata.MetadataEntry detail = (metadata.MetadataEntry) payload;
                ((analytics.PlaybackAnalyticsListener) target).onMetadataEntry(handler23, detail);
                break;
        }
    }

    /**
     * Ignores kind. payload must be a String.
     */
    @Override
    public void onPicked(picker.PickResult result) {
        MusicListFragment.onListLoaded((MusicListFragment) owner, (String) payload, result);
    }

    /**
     * Ignores kind. The result is returned to the search view unchanged.
     */
    @Override
    public boolean onQueryText(String query) {
        return HcWallFragment.handleWallResult((HcWallFragment) owner, (FragmentWallBinding) payload, query);
    }

    /**
     * A new EventSet is built on each call, pairing the flags with the collector's current event
     * times.
     */
    @Override
    public void onMenuAction(Object target, playerutil.EventFlags flags) {
        analytics.AnalyticsEventCollector collector = (analytics.AnalyticsEventCollector) owner;
        player.PlayerInstance playerInstance = (player.PlayerInstance) payload;
        analytics.PlaybackAnalyticsListener analyticsListener = (analytics.PlaybackAnalyticsListener) target;
        analyticsListener.onEvents(playerInstance, new events.EventSet(flags, collector.eventTimes));
    }

    @Override
    public void onItemsReady(ArrayList items, boolean forceRefresh) {
    }

    @Override
    public void onItemClick(View view, int index, Object rawItem) {
        // rawItem must be a HashMap in every branch. Kinds 7, 9 and any unlisted kind fall to the
        // playlist branch, where owner must be a PlayListAllLoadCallback.
        switch (kind) {
            case 0: {
                BrowserActivity activity = (BrowserActivity) owner;
                String[] keys = (String[]) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                BrowserActivity.invokeSwitchItemClick(activity, keys, view, map, index);
                break;
            }
            case 1: {
                DownActivity activity = (DownActivity) owner;
                String[] keys = (String[]) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                DownActivity.invokeSwitchItemClick(activity, keys, view, map, index);
                break;
            }
            case 2: {
                SearchActivity activity = (SearchActivity) owner;
                SwitchListAdapter adapter = (SwitchListAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                SearchActivity.invokeSwitchItemClick(activity, adapter, view, map, index);
                break;
            }
            case 3: {
                ReplyCallback callback = (ReplyCallback) owner;
                String html = (String) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                SearchAppActivity activity = (SearchAppActivity) callback.callback.activity;
                // Items that match the first field's value, and whose second field lacks the
                // marker, open their link through an implicit intent.
                if (String.valueOf(map.get(ReplyCallback.decode("514a434f"))).equals(ReplyCallback.decode("4c4b4950"))
                        && !String.valueOf(map.get(ReplyCallback.decode("564d5458"))).contains(ReplyCallback.decode("c42041330f5d03114d"))) {
                    // If startActivity fails, for example with no app able to handle the intent,
                    // the exception is only printed and the click has no visible effect.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(ReplyCallback.decode("435f5a464d565d1a17574a415b4a0a1f52474d565110284f5c42"));
                        intent.setData(Uri.parse(String.valueOf(map.get(ReplyCallback.decode("57574e")))));
                        activity.startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // String.valueOf turns a missing key into the text "null", so the extras are
                    // never null.
                    Intent intent = new Intent(activity, AppDetailsActivity.class);
                    intent.putExtra(ReplyCallback.decode("564d4d4859"), String.valueOf(map.get(ReplyCallback.decode("4c5f5c586a6e5d50"))).replace(ReplyCallback.decode("0c1f414b"), "").replace(ReplyCallback.decode("c133402805421b0f5d0f2149323341"), ""));
                    intent.putExtra(ReplyCallback.decode("514a434f"), String.valueOf(map.get(ReplyCallback.decode("514a434f"))));
                    intent.putExtra(ReplyCallback.decode("564d5458"), String.valueOf(map.get(ReplyCallback.decode("564d5458"))));
                    intent.putExtra(ReplyCallback.decode("4b545c5652"), ReplyCallback.decode("4a4c50545319455016545c56521b09485045455050111d5c521216545c56521a165a5c10") + map.get(ReplyCallback.decode("4b5a5c")));
                    String urlKey = ReplyCallback.decode("57574e");
                    String urlPrefix = ReplyCallback.decode("4a4c5054");
                    Context context = activity.context;
                    ReplyCallback.decode("4a4c5054");
                    String separator = ReplyCallback.decode("0c1d5c5212");
                    // Builds the download URL from a fixed prefix, the slice of the page html
                    // between two markers, a separator and the id taken from the activity's own
                    // list at the same index. That list must line up with the clicked adapter
                    // position, or this throws IndexOutOfBoundsException or picks another item's
                    // id.
                    intent.putExtra(urlKey, urlPrefix + UiHelper.substringBetween(html, AppListLoadCallback.decode("725d48"), separator) + ReplyCallback.decode("0c1d5c5212") + ((HashMap) SearchAppActivity.getListmap(activity).get(index)).get(ReplyCallback.decode("4b5d")));
                    // The whole list is serialised to JSON so it can travel as a single string
                    // extra.
                    intent.putExtra(ReplyCallback.decode("4e554a57"), new Gson().toJson(SearchAppActivity.getList(activity)));
                    activity.startActivity(intent);
                }
                break;
            }
            case 4: {
                MusicKgLoadCallback callback = (MusicKgLoadCallback) owner;
                MusicKgAdapter adapter = (MusicKgAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                // Marks the clicked row before handing the song fields to the activity.
                adapter.setSelection(index);
                MusicKgActivity.selectSong(callback.activity, String.valueOf(map.get(MusicKgLoadCallback.decode("682b2b2e3f"))), String.valueOf(map.get(MusicKgLoadCallback.decode("6f2c313f3421"))), String.valueOf(map.get(MusicKgLoadCallback.decode("75323c"))), String.valueOf(map.get(MusicKgLoadCallback.decode("693128"))));
                break;
            }
            case 5: {
                MusicNeteaseListCallback callback = (MusicNeteaseListCallback) owner;
                MusicNeteaseAdapter adapter = (MusicNeteaseAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                adapter.setSelection(index);
                Object trackId = map.get(MusicNeteaseListCallback.decode("2303"));
                // A numeric id may arrive as a Double, which is what Gson yields for untyped JSON
                // numbers. intValue() truncates it, so 12345.0 becomes 12345, and values past the
                // int range saturate at Integer.MAX_VALUE. A missing key or any other type becomes
                // 0.
                Integer safeTrackId = (trackId instanceof Double) ? ((Double) trackId).intValue() : (trackId instanceof Integer ? (Integer) trackId : 0);
                MusicNeteaseActivity.selectSong(callback.activity, String.valueOf(safeTrackId), String.valueOf(map.get(MusicNeteaseListCallback.decode("3e13131607"))));
                break;
            }
            case 6: {
                MusicQqLoadCallback callback = (MusicQqLoadCallback) owner;
                MusicQqAdapter adapter = (MusicQqAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                adapter.setSelection(index);
                MusicQqActivity.selectSong(callback.activity, String.valueOf(map.get(MusicQqLoadCallback.decode("6b37"))), String.valueOf(map.get(MusicQqLoadCallback.decode("71263b33021127272233"))));
                break;
            }
            case 8: {
                AppListLoadCallback callback = (AppListLoadCallback) owner;
                String html = (String) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                AppListFragment fragment = callback.task.fragment;
                // There are three routes: a direct link, a folder link (the marker is present), or
                // the details screen.
                if (String.valueOf(map.get(AppListLoadCallback.decode("3b525b57"))).equals(AppListLoadCallback.decode("26535148"))
                        && !String.valueOf(map.get(AppListLoadCallback.decode("3c554c40"))).contains(AppListLoadCallback.decode("ae38592b17451b0955"))) {
                    // The inner check chooses between the in-app BrowserActivity and an external
                    // view intent.
                    if (String.valueOf(map.get(AppListLoadCallback.decode("ae27523e11742e386714117b"))).equals(AppListLoadCallback.decode("ad2b4b2a125b"))) {
                        Intent intent = new Intent(fragment.context, BrowserActivity.class);
                        intent.putExtra(AppListLoadCallback.decode("ae0e6f260372"), String.valueOf(map.get(AppListLoadCallback.decode("2647444072764548"))));
                        intent.putExtra(AppListLoadCallback.decode("af12643c3055"), String.valueOf(map.get(AppListLoadCallback.decode("3d4f56"))));
                        fragment.startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(AppListLoadCallback.decode("2947425e554e45020f4f5259435212074a5f554e49083057445a"));
                            intent.setData(Uri.parse(String.valueOf(map.get(AppListLoadCallback.decode("3d4f56")))));
                            fragment.startActivity(intent);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else if (String.valueOf(map.get(AppListLoadCallback.decode("3c554c40"))).contains(AppListLoadCallback.decode("ae38592b17451b0955"))) {
                    Intent intent = new Intent(fragment.requireContext(), LanzouFolderActivity.class);
                    String urlKey = AppListLoadCallback.decode("3d4f56");
                    String urlPrefix = AppListLoadCallback.decode("2054484c4b015d48");
                    FragmentActivity activity = fragment.context;
                    AppListLoadCallback.decode("2054484c4b015d48");
                    String separator = AppListLoadCallback.decode("67");
                    // The folder URL takes the id from the clicked map itself. The details route
                    // below reads it from the fragment's list at the same index.
                    intent.putExtra(urlKey, urlPrefix + UiHelper.substringBetween(html, AppListLoadCallback.decode("725d48"), separator) + AppListLoadCallback.decode("67") + map.get(AppListLoadCallback.decode("2145")));
                    intent.putExtra(AppListLoadCallback.decode("3857545255554e49"), AppListFragment.getPosition(fragment));
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.requireContext(), AppDetailsActivity.class);
                    intent.putExtra(AppListLoadCallback.decode("3c55555041"), String.valueOf(map.get(AppListLoadCallback.decode("2647444072764548"))).replace(AppListLoadCallback.decode("66075953"), "").replace(AppListLoadCallback.decode("ab2b58301d5a0317451739512a2b59"), ""));
                    intent.putExtra(AppListLoadCallback.decode("3b525b57"), String.valueOf(map.get(AppListLoadCallback.decode("3b525b57"))));
                    intent.putExtra(AppListLoadCallback.decode("3c554c40"), String.valueOf(map.get(AppListLoadCallback.decode("3c554c40"))));
                    intent.putExtra(AppListLoadCallback.decode("214c444e4a"), AppListLoadCallback.decode("") + map.get(AppListLoadCallback.decode("214244")));
                    String urlKey = AppListLoadCallback.decode("3d4f56");
                    String urlPrefix = AppListLoadCallback.decode("2054484c4b015d48");
                    FragmentActivity activity = fragment.context;
                    AppListLoadCallback.decode("2054484c4b015d48");
                    String separator = AppListLoadCallback.decode("67");
                    // This relies on the fragment's list having the clicked item at index.
                    intent.putExtra(urlKey, urlPrefix + UiHelper.substringBetween(html, AppListLoadCallback.decode("725d48"), separator) + AppListLoadCallback.decode("67") + ((HashMap) AppListFragment.getListmap(fragment).get(index)).get(AppListLoadCallback.decode("2145")));
                    intent.putExtra(AppListLoadCallback.decode("244d524f"), new Gson().toJson(AppListFragment.getList(fragment)));
                    intent.putExtra(AppListLoadCallback.decode("3857545255554e49"), AppListFragment.getPosition(fragment));
                    fragment.startActivity(intent);
                }
                break;
            }
            case 10: {
                OneFragment fragment = (OneFragment) owner;
                ArrayList<?> list = (ArrayList<?>) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                OneFragment.invokeOpenAppDetails(fragment, (ArrayList<HashMap<String, Object>>) list, view, map, index);
                break;
            }
            case 11: {
                ToolFragment fragment = (ToolFragment) owner;
                FragmentActivity activity = (FragmentActivity) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                ToolFragment.openToolActivity(fragment, activity, view, map, index);
                break;
            }
            default: {
                PlayListAllLoadCallback callback = (PlayListAllLoadCallback) owner;
                MovieButtonAdapter adapter = (MovieButtonAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                adapter.setSelection(index);
                ((FragmentPlaylistAllBinding) callback.fragment.binding).viewPager.setCurrentItem(index);
                break;
            }
        }
    }

    @Override
    public void showSheet(ArrayList items, boolean forceRefresh) {
        MusicActivity.onSheetListResult((MusicActivity) owner, (BottomSheetDialog) payload, items, forceRefresh);
    }

    @Override
    public immutable.ItemSequence createItems(int index, source.FormatGroup group, int[] spans) {
        int type = kind;
        Object option = payload;
        trackselection.SelectionParameters builder = (trackselection.SelectionParameters) owner;
        switch (type) {
            case 23: {
                // payload must be an int[] indexed by the group index.
                int space = ((int[]) option)[index];
                int viewportWidth = builder.viewportWidth;
                int viewportHeight = builder.viewportHeight;
                boolean orientationMayChange = builder.viewportOrientationMayChange;
                // Smallest format area that still covers about 98% of the viewport.
                int maxArea = Integer.MAX_VALUE;
                // Integer.MAX_VALUE in either viewport dimension means there is no viewport limit,
                // so the scan is skipped.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    for (int i = 0; i < group.length; ++i) {
                        player.MediaFormat rate = group.formats[i];
                        int videoWidth = rate.width;
                        int videoHeight = rate.height;
                        if (videoWidth > 0 && videoHeight > 0) {
                            int targetWidth;
                            int targetHeight;
                            if (orientationMayChange && (videoWidth > videoHeight) != (viewportWidth > viewportHeight)) {
                                targetWidth = viewportWidth;
                                targetHeight = viewportHeight;
                            } else {
                                targetHeight = viewportWidth;
                                targetWidth = viewportHeight;
                            }
                            int collapsedScore = videoWidth * targetWidth;
                            int expandedScore = videoHeight * targetHeight;
                            // Fits the format into the target box by comparing cross products. For
                            // example, a 1920x1080 format with targetWidth 1080 and targetHeight
                            // 1920 gives two equal products of 2,073,600, so spaceSize is (1920,
                            // 2073600 / 1920 = 1080). These products are int and stay exact only
                            // while they are below 2^31.
                            Point spaceSize = collapsedScore >= expandedScore
                                    ? new Point(targetHeight, playerutil.IntMath.divide(expandedScore, videoWidth))
                                    : new Point(playerutil.IntMath.divide(collapsedScore, videoHeight), targetWidth);
                            int videoArea = rate.width * videoHeight;
                            // A format qualifies only if both sides reach 98% of the fitted size,
                            // truncated to int. In the example above, 1920 >= 1881 and 1080 >=
                            // 1058, so its area of 2,073,600 becomes maxArea if it is smaller than
                            // the current value.
                            if (rate.width >= (int) ((float) spaceSize.x * 0.98f)
                                    && videoHeight >= (int) ((float) spaceSize.y * 0.98f)
                                    && videoArea < maxArea) {
                                maxArea = videoArea;
                            }
                        }
                    }
                }
                immutable.ItemIterator defaultIterator = immutable.ImmutableItemList.DEFAULT_ITERATOR;
                // The check is on the constant 4, so it always passes.
                immutable.CollectionChecks.checkNonNegative(4, "initialCapacity");
                // Collects one entry per format, growing the array as needed.
                Object[] items = new Object[4];
                int count = 0;
                for (int i = 0; i < group.length; ++i) {
                    player.MediaFormat resolution = group.formats[i];
                    // A width or height of -1 means unknown. Such formats get area -1 and count as
                    // fitting only when maxArea was never lowered.
                    int areaSize = resolution.width == -1 || resolution.height == -1 ? -1 : resolution.width * resolution.height;
                    // && binds tighter than ||. When no viewport limit is set, or no format
                    // qualified above, maxArea stays at MAX_VALUE and every format fits.
                    boolean fitsInSpace = maxArea == Integer.MAX_VALUE || areaSize != -1 && areaSize <= maxArea;
                    trackselection.VideoTrackEntry entry = new trackselection.VideoTrackEntry(index, group, i, builder, spans[i], space, fitsInSpace);
                    int nextCount = count + 1;
                    if (items.length < nextCount) {
                        // The array grows only when full, and entries keep format order.
                        items = Arrays.copyOf(items, immutable.CapacityHelper.expandedCapacity(items.length, nextCount));
                    }
                    items[count] = entry;
                    count = nextCount;
                }
                return immutable.ImmutableItemList.fromArray(count, items);
            }
            default: {
                // payload must be a String here, and it is attached to every entry.
                String supplement = (String) option;
                immutable.ItemIterator defaultIterator = immutable.ImmutableItemList.DEFAULT_ITERATOR;
                immutable.CollectionChecks.checkNonNegative(4, "initialCapacity");
                Object[] items = new Object[4];
                int count = 0;
                for (int i = 0; i < group.length; ++i) {
                    trackselection.TaggedTrackEntry entry = new trackselection.TaggedTrackEntry(index, group, i, builder, spans[i], supplement);
                    int nextCount = count + 1;
                    if (items.length < nextCount) {
                        items = Arrays.copyOf(items, immutable.CapacityHelper.expandedCapacity(items.length, nextCount));
                    }
                    items[count] = entry;
                    count = nextCount;
                }
                return immutable.ImmutableItemList.fromArray(count, items);
            }
        }
    }
}
