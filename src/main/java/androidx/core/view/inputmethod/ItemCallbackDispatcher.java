/*
 * Routes callbacks from tab layouts, slider labels, list clicks, activity results, permission
 * results and audio play requests to handlers on individual screens. Each instance stores a kind
 * number and a target object once. Every callback either switches on that kind or ignores it, then
 * casts the target to the type the chosen branch needs. Click branches mostly copy values from the
 * clicked HashMap into Intent extras and start another screen through the activity reached from
 * the target. The dispatcher holds only its two final fields, so one instance can serve any number
 * of callbacks of its role.
 */
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.slider.LabelFormatter;
import com.google.gson.Gson;
import com.dradadex.app.AppDetailsActivity;
import com.dradadex.app.GameActivity;
import com.dradadex.app.GameDetailsActivity;
import com.dradadex.app.GameRelatedCallback;
import com.dradadex.app.LanzouActivity;
import com.dradadex.app.LanzouFolderActivity;
import com.dradadex.app.LanzouFolderLoadCallback;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.SearchAppCallback;
import com.dradadex.app.VideoParseActivity;
import com.dradadex.app.activity.tools.AbbreviationActivity;
import com.dradadex.app.activity.tools.DecibelActivity;
import com.dradadex.app.activity.tools.DictionaryActivity;
import com.dradadex.app.activity.tools.ExtractAudioActivity;
import com.dradadex.app.activity.tools.HistoryActivity;
import com.dradadex.app.activity.tools.IconSearchActivity;
import com.dradadex.app.activity.tools.IptvActivity;
import com.dradadex.app.activity.tools.LiveListActivity;
import com.dradadex.app.activity.tools.LivePlayActivity;
import com.dradadex.app.activity.tools.MusicKgActivity;
import com.dradadex.app.activity.tools.MusicNeteaseActivity;
import com.dradadex.app.activity.tools.MusicQqActivity;
import com.dradadex.app.activity.tools.PictureBlurActivity;
import com.dradadex.app.activity.tools.PlayerActivity;
import com.dradadex.app.activity.tools.IptvLoadCallback;
import com.dradadex.app.activity.tools.NoticeCallback;
import com.dradadex.app.activity.tools.ExternalPlayCallback;
import com.dradadex.app.activity.tools.HistoryLoadCallback;
import com.dradadex.app.activity.tools.MediaPreparedListener;
import com.dradadex.app.activity.tools.DictionaryLoadCallback;
import com.dradadex.app.activity.tools.HistoryLoadCallback2;
import com.dradadex.app.activity.tools.DictionaryLoadCallback2;
import com.dradadex.app.activity.tools.ResultHandler;
import com.dradadex.app.activity.tools.MediaCompletionListener2;
import com.dradadex.app.activity.tools.LiveListLoadCallback;
import com.dradadex.xk.adapter.WindowHelper;
import com.dradadex.xk.adapter.OnItemClickListener;
import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import permission.ListResultCallback;

// Shared listener; the kind chosen at construction decides which handler runs.
public final class ItemCallbackDispatcher implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
        BaseItemListener,
        OnItemClickListener, ActivityResultCallback, ListResultCallback, LabelFormatter, WindowHelper {
    /**
     * Decides which branch each callback takes. Callbacks that do not switch ignore it. The
     * target's runtime type must match what the chosen branch casts to, or the first callback
     * throws ClassCastException.
     */
    public final int kind;
    /**
     * The object the handlers act on. Depending on kind, it is an activity, a callback holding
     * one, a view, or a list of tab titles.
     */
    public final Object target;

    /**
     * Stores the pairing as given, with no check that kind and target fit together, so a mismatch
     * only shows when a callback casts. For example, kind 15 with a PictureBlurActivity target
     * throws on the first activity result, while kind 14 with the same target works because 14
     * falls to the default branch.
     */
    public ItemCallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only kind 15 is matched; any other kind goes to the image handler. A cancelled pick can
        // deliver a null Uri, and the cast passes that null on unchanged.
        switch (this.kind) {
            case 15:
                ExtractAudioActivity.onFilePicked((ExtractAudioActivity) this.target, (Uri) obj);
                return;
            default:
                // Reached for every kind except 15, for example 0 or 14, so a PictureBlurActivity
                // target needs no particular kind number.
                PictureBlurActivity.onImagePicked((PictureBlurActivity) this.target, (Uri) obj);
                return;
        }
    }

    /**
     * Kinds 3 and 5 hand the tab and its position to the screen's own static setup, and every
     * other kind labels the tab from the target list. Each call sets up one tab, so a layout with
     * four tabs calls this four times with positions 0 to 3.
     */
    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        switch (this.kind) {
            case 3:
                GameActivity.configureTab((GameActivity) this.target, tab, i);
                return;
            case 5:
                LanzouActivity.configureTab((LanzouActivity) this.target, tab, i);
                return;
            // For the default kind the target is a list of titles. Tab position i must be below
            // its size, and each element must be a CharSequence.
            default:
                tab.setText((CharSequence) ((ArrayList) this.target).get(i));
                return;
        }
    }

    @Override
    public String getFormattedValue(float f) {
        // Slider label formatting. Kinds 24 and 25 are matched, and every other kind uses the
        // third player's formatter.
        switch (this.kind) {
            case 24:
                // Each formatter receives the raw slider value f unchanged and returns the label
                // text, and the dispatcher adds no rounding or unit of its own.
                return MusicKgActivity.formatProgress((MusicKgActivity) this.target, f);
            case 25:
                return MusicNeteaseActivity.formatProgress((MusicNeteaseActivity) this.target, f);
            default:
                return MusicQqActivity.formatProgress((MusicQqActivity) this.target, f);
        }
    }

    /**
     * Denied permissions lead to no action for any kind: the list and the flag are discarded.
     */
    @Override
    public void onDenied(ArrayList list, boolean z) {}

    /**
     * Only kind 9 uses the clicked view. Position i matters for kind 9 and for the branches that
     * index a screen's item list (kind 6's details path, kinds 16 and 17). Every branch casts obj
     * to HashMap, so a row backed by another type throws ClassCastException whatever the kind.
     */
    @Override
    public void onItemClick(View view, int i, Object obj) {
        switch (this.kind) {
            case 4:
                {
                    // For kind 4 the target is a GameRelatedCallback. Its activity field supplies
                    // both the context for the explicit intent and the activity that starts it.
                    GameRelatedCallback callback = (GameRelatedCallback) this.target;
                    HashMap map = (HashMap) obj;
                    GameDetailsActivity activity;
                    Intent intent = new Intent((activity = callback.activity).context,
                            GameDetailsActivity.class);
                    // String.valueOf turns a missing key into the text "null", not a null extra,
                    // so the details screen always receives a non-null string. Several extras copy
                    // the same source key under different names.
                    intent.putExtra(GameRelatedCallback.decode("7b22353122283d2b06162d"),
                            String.valueOf(map.get(GameRelatedCallback.decode("7b22353122283d2b06162d"))));
                    // Kind 8 starts the same details screen with its own nine extras, so an extra
                    // added here is absent when that screen is opened from search unless kind 8
                    // adds it too.
                    intent.putExtra(GameRelatedCallback.decode("6c3d3d3829"),
                            String.valueOf(map.get(GameRelatedCallback.decode("762f2c28"))));
                    intent.putExtra(GameRelatedCallback.decode("7c213630"),
                            String.valueOf(map.get(GameRelatedCallback.decode("7c213630313b39243d2621"))));
                    intent.putExtra(GameRelatedCallback.decode("71242c2622"),
                            String.valueOf(map.get(GameRelatedCallback.decode("712a2c21"))));
                    intent.putExtra(GameRelatedCallback.decode("712728291016242c2622"),
                            String.valueOf(map.get(GameRelatedCallback.decode("71242c2622"))));
                    intent.putExtra(GameRelatedCallback.decode("6b3a333f"),
                            String.valueOf(map.get(GameRelatedCallback.decode("6b3a333f"))));
                    intent.putExtra(GameRelatedCallback.decode("6c3d2428"),
                            String.valueOf(map.get(GameRelatedCallback.decode("7b3137243531210515"))));
                    intent.putExtra(GameRelatedCallback.decode("6d273e"),
                            String.valueOf(map.get(GameRelatedCallback.decode("762f2c28"))));
                    // Gson serialises an absent value as the JSON text "null", so this extra is
                    // never missing.
                    intent.putExtra(GameRelatedCallback.decode("7c2b383922232e251b13252725380c15393c21"),
                            new Gson().toJson(map.get(GameRelatedCallback.decode("7c2b383922232e250805272538"))));
                    activity.startActivity(intent);
                    return;
                }
            case 6:
                {
                    LanzouFolderLoadCallback callback = (LanzouFolderLoadCallback) this.target;
                    HashMap map = (HashMap) obj;
                    // The activity is reached in two steps, callback.owner and then
                    // owner.activity, so both links must be set before the first click or the
                    // lookup throws NullPointerException.
                    LanzouFolderActivity activity = callback.owner.activity;
                    // Three-way choice on the clicked row. The first branch needs one field to
                    // equal a fixed value and another to lack a fixed substring. The second needs
                    // only that substring to be present. Every other row opens the details screen.
                    if (String.valueOf(map.get(LanzouFolderLoadCallback.decode("45131a16")))
                            .equals(LanzouFolderLoadCallback.decode("58121009"))
                            && !String.valueOf(map.get(LanzouFolderLoadCallback.decode("42140d01")))
                            .contains(LanzouFolderLoadCallback.decode("d079186a56045a4814"))) {
                        // Starting an implicit action can fail, for example when no installed app
                        // handles it. The failure is only printed, so the click does nothing
                        // visible.
                        try {
                            // A fresh Intent carrying only an action and a data Uri, so the system
                            // chooses any installed app that accepts that pair.
                            Intent intent = new Intent();
                            intent.setAction(LanzouFolderLoadCallback.decode("5706031f140f04434e0e1318021353460b1e140f08497116051b"));
                            // A missing entry becomes the text null before parsing, so the Uri is
                            // built from that text rather than being null.
                            intent.setData(Uri.parse(String.valueOf(map.get(LanzouFolderLoadCallback.decode("430e17")))));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (String.valueOf(map.get(LanzouFolderLoadCallback.decode("42140d01")))
                            .contains(LanzouFolderLoadCallback.decode("d079186a56045a4814"))) {
                        // Opens another instance of this same folder screen for the clicked row,
                        // so nested folders stack screens, each with its own address extra.
                        Intent intent = new Intent(activity.context, LanzouFolderActivity.class);
                        String s = LanzouFolderLoadCallback.decode("430e17");
                        String s1 = LanzouFolderLoadCallback.decode("5e15090d");
                        Context context = activity.context;
                        // The new address is the fixed prefix, then the part of the current launch
                        // address between two markers, then the closing marker, then this item's
                        // id. The same value is rebuilt at 219 for the details screen.
                        intent.putExtra(s,
                                s1 + UiHelper.substringBetween(activity.getIntent()
                                .getStringExtra(LanzouFolderLoadCallback.decode("430e17")),
                                LanzouFolderLoadCallback.decode("5e15090d"),
                                LanzouFolderLoadCallback.decode("1844050b4b"))
                                + LanzouFolderLoadCallback.decode("1844050b4b")
                                + map.get(LanzouFolderLoadCallback.decode("5f04")));
                        // The integer extra is passed on unchanged so the next screen keeps the
                        // caller's value. It falls back to 0 when the current launch intent has
                        // none.
                        intent.putExtra(LanzouFolderLoadCallback.decode("4616151314140f08"),
                                activity.getIntent()
                                .getIntExtra(LanzouFolderLoadCallback.decode("4616151314140f08"), 0));
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity.context, AppDetailsActivity.class);
                        // String.replace removes every occurrence of the fixed substring, not only
                        // the first, and returns the text unchanged when it is absent.
                        intent.putExtra(LanzouFolderLoadCallback.decode("4214141100"),
                                String.valueOf(map.get(LanzouFolderLoadCallback.decode("5806050133370409")))
                                .replace(LanzouFolderLoadCallback.decode("18461812"), ""));
                        intent.putExtra(LanzouFolderLoadCallback.decode("45131a16"),
                                String.valueOf(map.get(LanzouFolderLoadCallback.decode("45131a16"))));
                        intent.putExtra(LanzouFolderLoadCallback.decode("42140d01"),
                                String.valueOf(map.get(LanzouFolderLoadCallback.decode("42140d01"))));
                        // String concatenation turns a missing id into the text null, so for a row
                        // without that key the extra ends with null instead of an id.
                        intent.putExtra(LanzouFolderLoadCallback.decode("5f0d050f0b"),
                                LanzouFolderLoadCallback.decode("5e15090d0a401c094f0d050f0b425011091c1c09094844050b4b4f0d050f0b434f030549")
                                + map.get(LanzouFolderLoadCallback.decode("5f0305")));
                        String s = LanzouFolderLoadCallback.decode("430e17");
                        String s1 = LanzouFolderLoadCallback.decode("5e15090d");
                        Context context = activity.context;
                        // Here the trailing id comes from the activity's item list at position i,
                        // not from the clicked map. So i must be a valid index into that list, or
                        // get throws IndexOutOfBoundsException.
                        intent.putExtra(s,
                                s1 + UiHelper.substringBetween(activity.getIntent()
                                .getStringExtra(LanzouFolderLoadCallback.decode("430e17")),
                                LanzouFolderLoadCallback.decode("5e15090d"),
                                LanzouFolderLoadCallback.decode("1844050b4b"))
                                + LanzouFolderLoadCallback.decode("1844050b4b")
                                + ((HashMap) LanzouFolderActivity.getItems(activity).get(i))
                                .get(LanzouFolderLoadCallback.decode("5f04")));
                        // Gson serialises the whole related-items list into one string extra. The
                        // details screen therefore gets a snapshot taken at click time, and later
                        // changes to the list do not reach it.
                        intent.putExtra(LanzouFolderLoadCallback.decode("5a0c130e"),
                                new Gson().toJson(LanzouFolderActivity.getRelatedItems(activity)));
                        intent.putExtra(LanzouFolderLoadCallback.decode("4616151314140f08"),
                                activity.getIntent()
                                .getIntExtra(LanzouFolderLoadCallback.decode("4616151314140f08"), 0));
                        activity.startActivity(intent);
                    }
                    return;
                }
            case 8:
                {
                    SearchAppCallback callback = (SearchAppCallback) this.target;
                    HashMap map = (HashMap) obj;
                    SearchAppActivity activity;
                    // Same launch as kind 4, but the context comes from the search callback's
                    // owner cast to SearchAppActivity.
                    Intent intent = new Intent((activity = (SearchAppActivity) callback.activity).context,
                            GameDetailsActivity.class);
                    intent.putExtra(SearchAppCallback.decode("10647377646e7b6d40506b"),
                            String.valueOf(map.get(SearchAppCallback.decode("10647377646e7b6d40506b"))));
                    intent.putExtra(SearchAppCallback.decode("077b7b7e6f"),
                            String.valueOf(map.get(SearchAppCallback.decode("1d696a6e"))));
                    intent.putExtra(SearchAppCallback.decode("17677076"),
                            String.valueOf(map.get(SearchAppCallback.decode("17677076777d7f627b6067"))));
                    intent.putExtra(SearchAppCallback.decode("1a626a6064"),
                            String.valueOf(map.get(SearchAppCallback.decode("1a6c6a67"))));
                    intent.putExtra(SearchAppCallback.decode("1a616e6f5650626a6064"),
                            String.valueOf(map.get(SearchAppCallback.decode("1a626a6064"))));
                    intent.putExtra(SearchAppCallback.decode("007c7579"),
                            String.valueOf(map.get(SearchAppCallback.decode("007c7579"))));
                    intent.putExtra(SearchAppCallback.decode("077b626e"),
                            String.valueOf(map.get(SearchAppCallback.decode("107771627377674353"))));
                    intent.putExtra(SearchAppCallback.decode("066178"),
                            String.valueOf(map.get(SearchAppCallback.decode("077b7b7e6f"))));
                    intent.putExtra(SearchAppCallback.decode("176d7e7f646568635d556361637e4a537f7a67"),
                            new Gson().toJson(map.get(SearchAppCallback.decode("176d7e7f646568634e4361637e"))));
                    activity.startActivity(intent);
                    return;
                }
            // The position is passed after the map here, the reverse of this method's own
            // parameter order.
            case 9:
                VideoParseActivity.onMovieItemClick((VideoParseActivity) this.target, view, (HashMap) obj, i);
                return;
            case 10:
                {
                    com.dradadex.app.activity.tools.AbbreviationSearchCallback callback = (com.dradadex.app.activity.tools.AbbreviationSearchCallback) this.target;
                    HashMap map = (HashMap) obj;
                    AbbreviationActivity activity = callback.activity;
                    ((ClipboardManager) activity.context.getSystemService(com.dradadex.app.activity.tools.AbbreviationSearchCallback.decode("41313b272c33302d28")))
                            .setPrimaryClip(ClipData.newPlainText(com.dradadex.app.activity.tools.AbbreviationSearchCallback.decode("41313b272c33302d28"),
                            String.valueOf(map.get(com.dradadex.app.activity.tools.AbbreviationSearchCallback.decode("4c313236")))));
                    // The toast is shown on the activity only after setPrimaryClip has returned,
                    // so it confirms a copy that has already been made.
                    toast.ToastUtils.makeText(activity,
                            com.dradadex.app.activity.tools.AbbreviationSearchCallback.decode("c77f175653006e50264b512b"))
                            .show();
                    return;
                }
            case 16:
                {
                    HistoryLoadCallback2 callback = (HistoryLoadCallback2) this.target;
                    HashMap map = (HashMap) obj;
                    HistoryActivity activity = callback.activity;
                    // The text comes from the activity's list at position i, not from the clicked
                    // map, so i must index that list. Surrounding whitespace is trimmed before
                    // display.
                    UiHelper.showAlertDialog(activity,
                            HistoryLoadCallback2.decode("db432c7242104d5d397a7e2e"),
                            String.valueOf(((HashMap) HistoryActivity.getItems(activity).get(i))
                            .get(HistoryLoadCallback2.decode("5811"))).trim());
                    return;
                }
            case 17:
                {
                    // Mirrors kind 16 with a HistoryLoadCallback target, its own dialog title and
                    // its own key, so a change to the dialog call has to be made in both branches.
                    HistoryLoadCallback callback = (HistoryLoadCallback) this.target;
                    HashMap map = (HashMap) obj;
                    HistoryActivity activity = callback.activity;
                    // For example, a stored value of "  abc " shows as abc, and a row without the
                    // key shows the text null.
                    UiHelper.showAlertDialog(activity,
                            HistoryLoadCallback.decode("c76d025c6c3e637317545000"),
                            String.valueOf(((HashMap) HistoryActivity.getItems(activity).get(i))
                            .get(HistoryLoadCallback.decode("443f"))).trim());
                    return;
                }
            case 19:
                {
                    ExternalPlayCallback callback = (ExternalPlayCallback) this.target;
                    HashMap map = (HashMap) obj;
                    try {
                        // If the key is missing, the parsed text is the literal "null". Any
                        // failure in parsing or starting the player is caught and only printed.
                        Uri uri = Uri.parse(String.valueOf(map.get(ExternalPlayCallback.decode("7b494450"))));
                        Intent intent = new Intent();
                        intent.setAction(ExternalPlayCallback.decode("725c59454e555e19145449425849091c51444e5552132b4c5f41"));
                        intent.setData(uri);
                        // Unlike most branches, the launch goes through the activity's context
                        // field. Both the parse and the launch sit inside the try, so either
                        // failure ends in the same printed trace.
                        callback.activity.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 20:
                {
                    com.dradadex.app.activity.tools.IconSearchCallback callback = (com.dradadex.app.activity.tools.IconSearchCallback) this.target;
                    HashMap map = (HashMap) obj;
                    IconSearchActivity.onIconClick(callback.activity, map);
                    return;
                }
            case 21:
                {
                    // Kind 21 ends in the same icon handler as kind 20. Only the wrapper type
                    // differs, and its activity field supplies the IconSearchActivity.
                    NoticeCallback callback = (NoticeCallback) this.target;
                    HashMap map = (HashMap) obj;
                    IconSearchActivity.onIconClick(callback.activity, map);
                    return;
                }
            case 22:
                {
                    IptvLoadCallback callback = (IptvLoadCallback) this.target;
                    HashMap map = (HashMap) obj;
                    // Builds an explicit intent for the player: two string extras copied from the
                    // row and one fixed boolean, then setClass names PlayerActivity and the owning
                    // screen starts it.
                    Intent intent = new Intent();
                    intent.putExtra(IptvLoadCallback.decode("621009"),
                            String.valueOf(map.get(IptvLoadCallback.decode("621009"))));
                    intent.putExtra(IptvLoadCallback.decode("630a0a0f1e"),
                            String.valueOf(map.get(IptvLoadCallback.decode("79181b1f"))));
                    // The boolean extra is always true for this launch. setClass only fixes the
                    // target, so it does not matter that it comes after the extras.
                    intent.putExtra(IptvLoadCallback.decode("7e0d08120804"), true);
                    IptvActivity activity = callback.activity;
                    intent.setClass(activity.context, PlayerActivity.class);
                    activity.startActivity(intent);
                    return;
                }
            default:
                {
                    // Every kind not listed above lands here, so the target must then be a
                    // LiveListLoadCallback or the cast throws ClassCastException.
                    LiveListLoadCallback callback = (LiveListLoadCallback) this.target;
                    HashMap map = (HashMap) obj;
                    Intent intent = new Intent();
                    // Same shape as kind 22, with two string extras from the row and a boolean set
                    // to true, but the explicit launch targets LivePlayActivity from the live list
                    // screen.
                    intent.putExtra(LiveListLoadCallback.decode("28140d"),
                            String.valueOf(map.get(LiveListLoadCallback.decode("3c161305040513"))));
                    intent.putExtra(LiveListLoadCallback.decode("290e0e0b1a"),
                            String.valueOf(map.get(LiveListLoadCallback.decode("290e0e0b1a"))));
                    intent.putExtra(LiveListLoadCallback.decode("34090c160c00"), true);
                    LiveListActivity activity = callback.activity;
                    intent.setClass(activity.context, LivePlayActivity.class);
                    activity.startActivity(intent);
                    return;
                }
        }
    }

    /**
     * The kind is ignored here, so every instance that receives this callback must hold a
     * DecibelActivity, whatever number it was built with.
     */
    @Override
    public void onItemsReady(ArrayList list, boolean z) {
        // Grant results always go to the decibel screen along with the granted list and flag.
        DecibelActivity.onGranted((DecibelActivity) this.target, list, z);
    }

    /**
     * Called with the index of the row to play. Both branches read row i from the dictionary
     * screen's item list, and an invalid i throws IndexOutOfBoundsException, which neither catch
     * clause handles.
     */
    @Override
    public void onPlay(int i) {
        switch (this.kind) {
            // Kind 13 plays the clicked dictionary item; any other kind goes to the second
            // dictionary branch.
            case 13:
                {
                    DictionaryLoadCallback callback = (DictionaryLoadCallback) this.target;
                    // The DictionaryActivity is two hops away: callback.host is a ResultHandler
                    // whose target field is cast to DictionaryActivity.
                    ResultHandler handler = callback.host;
                    // The player is reset before the new data source is set because setDataSource
                    // is only valid on an idle player. Without the reset, a second tap on an
                    // already prepared or playing item throws IllegalStateException and nothing
                    // plays.
                    try {
                        DictionaryActivity activity = (DictionaryActivity) handler.target;
                        DictionaryActivity.getMediaPlayer(activity).reset();
                        DictionaryActivity.getMediaPlayer(activity)
                                .setDataSource(String.valueOf(((HashMap) DictionaryActivity.getItems(activity).get(i))
                                .get(DictionaryLoadCallback.decode("5e7f606c6070"))));
                        // prepareAsync returns at once and playback waits for the prepared
                        // listener. The listeners are attached in the same call, before control
                        // goes back to the event loop. setDataSource can also throw
                        // IllegalArgumentException or SecurityException, and this catch does not
                        // handle those.
                        DictionaryActivity.getMediaPlayer(activity).prepareAsync();
                        // The prepared listener receives this branch's DictionaryLoadCallback, so
                        // the work done once preparation finishes is tied to the callback that
                        // requested the play.
                        DictionaryActivity.getMediaPlayer(activity)
                                .setOnPreparedListener(new MediaPreparedListener(0, callback));
                        DictionaryActivity.getMediaPlayer(activity).setOnCompletionListener(new MediaCompletionListener2(0));
                    } catch (IllegalStateException | IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                {
                    DictionaryLoadCallback2 callback = (DictionaryLoadCallback2) this.target;
                    // Here the ResultHandler comes from the callback's activity field, not from a
                    // host field as in kind 13, and its target must still be a DictionaryActivity.
                    ResultHandler handler = callback.activity;
                    // Same sequence as kind 13. Only the map key read for the source and the
                    // listener kind (1 instead of 0) differ, so a change to the order must be made
                    // in both branches.
                    try {
                        DictionaryActivity activity = (DictionaryActivity) handler.target;
                        DictionaryActivity.getMediaPlayer(activity).reset();
                        DictionaryActivity.getMediaPlayer(activity)
                                .setDataSource(String.valueOf(((HashMap) DictionaryActivity.getItems(activity).get(i))
                                .get(DictionaryLoadCallback2.decode("421a05090515"))));
                        DictionaryActivity.getMediaPlayer(activity).prepareAsync();
                        DictionaryActivity.getMediaPlayer(activity)
                                .setOnPreparedListener(new MediaPreparedListener(1, callback));
                        DictionaryActivity.getMediaPlayer(activity).setOnCompletionListener(new MediaCompletionListener2(1));
                    } catch (IllegalStateException | IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }
}
