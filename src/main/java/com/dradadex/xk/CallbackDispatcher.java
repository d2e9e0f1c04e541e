/*
 * Routes UI callbacks from several screens to static handlers on the object that created the
 * dispatcher. One final class implements an item-click listener, an RxJava Consumer, a load-more
 * listener and a list-result callback, and can also answer a query-text call. Each instance holds
 * an integer kind, an owner and a payload, fixed at construction. Only onItemClick switches on
 * kind. Every other callback ignores kind and casts owner and payload directly, so each instance
 * must be built with the types that the callback it serves expects.
 */
package com.dradadex.xk;

import android.content.Context;
import android.content.Intent;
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
import java.util.HashMap;

/**
 * Shared callback that dispatches on {@code kind} to the owner and payload it was created with.
 */
public final class CallbackDispatcher
        implements BaseItemListener, io.reactivex.rxjava3.functions.Consumer, ItemClickListener,
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener,
        permission.ListResultCallback {
    /**
     * Selects the branch in onItemClick: 0–6, 8, 10 and 11 have their own cases, and any other
     * value, such as 7 or 9, takes the default branch; no other method reads it.
     */
    public final int kind;
    /**
     * The object that receives the event, usually passed to a static helper on its own class; its
     * runtime type must match the cast in whichever method is invoked, or a ClassCastException is
     * thrown there.
     */
    public final Object owner;
    /**
     * Extra context captured at creation, such as a key array, an adapter, page HTML, a view
     * binding, a list, an activity or a dialog, depending on the callback it is paired with.
     */
    public final Object payload;

    /**
     * Stores the three references without checks, so a wrong owner or payload type only fails
     * later, when the matching callback casts it.
     */
    public CallbackDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * RxJava Consumer entry point, independent of kind: owner must be a PictureNineActivity,
     * payload an ArrayList and the emitted value a File, and all three are passed to
     * PictureNineActivity.onFileSaved.
     */
    @Override
    public void accept(Object value) {
        PictureNineActivity activity = (PictureNineActivity) owner;
        @SuppressWarnings("rawtypes")
        ArrayList parts = (ArrayList) payload;
        PictureNineActivity.onFileSaved(activity, (File) value, parts);
    }

    /**
     * Passes the String payload and the refresh layout that fired the event to the owning
     * MusicListFragment; kind is not consulted.
     */
    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout result) {
        MusicListFragment.onListLoaded((MusicListFragment) owner, (String) payload, result);
    }

    /**
     * Returns whatever HcWallFragment.handleWallResult returns for the query, with the wall
     * binding taken from payload.
     */
    @Override
    public boolean onQueryText(String query) {
        return HcWallFragment.handleWallResult((HcWallFragment) owner, (FragmentWallBinding) payload, query);
    }

    @Override
    public void onDenied(ArrayList items, boolean forceRefresh) {
    }

    /**
     * Clicked rows arrive as raw HashMaps; each case casts owner, payload and rawItem for its
     * screen, then either delegates to a static helper or builds and starts an Intent itself.
     */
    @Override
    public void onItemClick(View view, int index, Object rawItem) {
        switch (kind) {
            // Cases 0 and 1 have the same shape: a String key array as payload, forwarded with the
            // map and index to the activity's own click handler.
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
            // Same delegation as above, but the payload is the SwitchListAdapter rather than a key
            // array.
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
                // The activity is reached through two levels of callback objects, so the
                // ReplyCallback must still hold a chain that ends in a SearchAppActivity.
                SearchAppActivity activity = (SearchAppActivity) callback.callback.activity;
                // The external-intent path is taken only when one map field equals a decoded value
                // and a second field does not contain a decoded substring; every other row opens
                // AppDetailsActivity.
                if (String.valueOf(map.get(ReplyCallback.decode("514a434f"))).equals(ReplyCallback.decode("4c4b4950"))
                        && !String.valueOf(map.get(ReplyCallback.decode("564d5458"))).contains(ReplyCallback.decode("c42041330f5d03114d"))) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(ReplyCallback.decode("435f5a464d565d1a17574a415b4a0a1f52474d565110284f5c42"));
                        intent.setData(Uri.parse(String.valueOf(map.get(ReplyCallback.decode("57574e")))));
                        activity.startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // The details screen receives several map fields as extras; the first has two
                    // decoded substrings removed with replace, which is a no-op when they are
                    // absent.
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
                    // The URL is urlPrefix, then the value UiHelper.substringBetween takes from
                    // the page HTML, then the separator again, then an id read from the activity's
                    // own list at index rather than from the clicked map, so index must be valid
                    // in that list.
                    intent.putExtra(urlKey, urlPrefix + UiHelper.substringBetween(html, AppListLoadCallback.decode("725d48"), separator) + ReplyCallback.decode("0c1d5c5212") + ((HashMap) SearchAppActivity.getListmap(activity).get(index)).get(ReplyCallback.decode("4b5d")));
                    // The whole current list is serialized with Gson into one string extra, so the
                    // details screen gets the data without a shared object.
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
                // The adapter's selection is updated before the song is loaded, so the highlighted
                // row follows the click even if loading fails.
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
                // The id may arrive as Double or Integer: 12345.0 becomes 12345, 42 stays 42, and
                // null or any other type, such as Long, becomes 0, which is then passed on as the
                // string "0".
                Integer safeTrackId = (trackId instanceof Double) ? ((Double) trackId).intValue() : (trackId instanceof Integer ? (Integer) trackId : 0);
                MusicNeteaseActivity.selectSong(callback.activity, String.valueOf(safeTrackId), String.valueOf(map.get(MusicNeteaseListCallback.decode("3e13131607"))));
                break;
            }
            case 6: {
                MusicQqLoadCallback callback = (MusicQqLoadCallback) owner;
                MusicQqAdapter adapter = (MusicQqAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                // Same pattern as the other music cases: select the row, then pass two map fields
                // as strings to the activity's selectSong.
                adapter.setSelection(index);
                MusicQqActivity.selectSong(callback.activity, String.valueOf(map.get(MusicQqLoadCallback.decode("6b37"))), String.valueOf(map.get(MusicQqLoadCallback.decode("71263b33021127272233"))));
                break;
            }
            case 8: {
                AppListLoadCallback callback = (AppListLoadCallback) owner;
                String html = (String) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                // The fragment is reached through the callback's task, and all intents below are
                // started from it.
                AppListFragment fragment = callback.task.fragment;
                // The first test has the same form as case 3; because it requires that the second
                // field does not contain the decoded substring, any row that does contain it
                // always falls through to the folder branch below.
                if (String.valueOf(map.get(AppListLoadCallback.decode("3b525b57"))).equals(AppListLoadCallback.decode("26535148"))
                        && !String.valueOf(map.get(AppListLoadCallback.decode("3c554c40"))).contains(AppListLoadCallback.decode("ae38592b17451b0955"))) {
                    // Within the external path, one further field decides between the in-app
                    // BrowserActivity and a generic intent whose action is decoded.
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
                    intent.putExtra(urlKey, urlPrefix + UiHelper.substringBetween(html, AppListLoadCallback.decode("725d48"), separator) + AppListLoadCallback.decode("67") + map.get(AppListLoadCallback.decode("2145")));
                    intent.putExtra(AppListLoadCallback.decode("3857545255554e49"), AppListFragment.getPosition(fragment));
                    fragment.startActivity(intent);
                } else {
                    // Default path for ordinary rows, mirroring case 3 but started from the
                    // fragment and also carrying the fragment's position.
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
                    // As in case 3, the trailing id is read from the fragment's list at index, not
                    // from the clicked map.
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
                // The list is passed on through an unchecked cast to a list of String-keyed maps;
                // the element types are not checked at this point.
                OneFragment.invokeOpenAppDetails(fragment, (ArrayList<HashMap<String, Object>>) list, view, map, index);
                break;
            }
            case 11: {
                ToolFragment fragment = (ToolFragment) owner;
                FragmentActivity activity = (FragmentActivity) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                // Passes the payload activity, the clicked view, the map and the index to the tool
                // launcher.
                ToolFragment.openToolActivity(fragment, activity, view, map, index);
                break;
            }
            // Covers every kind without its own case and expects a PlayListAllLoadCallback owner
            // and a MovieButtonAdapter payload; any other owner type throws a ClassCastException
            // here.
            default: {
                PlayListAllLoadCallback callback = (PlayListAllLoadCallback) owner;
                MovieButtonAdapter adapter = (MovieButtonAdapter) payload;
                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) rawItem;
                // The pager page is set to the clicked index, so button positions in the adapter
                // must match pager pages one to one.
                adapter.setSelection(index);
                ((FragmentPlaylistAllBinding) callback.fragment.binding).viewPager.setCurrentItem(index);
                break;
            }
        }
    }

    /**
     * List-result callback: hands the items, the refresh flag and the BottomSheetDialog payload to
     * MusicActivity.onSheetListResult; kind is not consulted.
     */
    @Override
    public void onItemsReady(ArrayList items, boolean forceRefresh) {
        MusicActivity.onSheetListResult((MusicActivity) owner, (BottomSheetDialog) payload, items, forceRefresh);
    }
}
