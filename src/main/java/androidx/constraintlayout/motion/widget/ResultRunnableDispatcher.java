/*
 * Continues work once a result is ready. The selector picks one branch, target is the object being
 * served, payload is the value delivered to it, and every branch returns right after its work.
 * Selectors 4 and 5 play and load sounds through an AudioUtils, keeping the loaded ids in two maps
 * keyed by a flat index. Selectors 7, 8, 14, 15 and the default branch send a request and give the
 * reply to a FourClickListener tagged 0 to 4. Selectors 10 to 13 and 25 handle search and video
 * results on their screens, and the rest forward target and payload to one static method each.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.FileUtils;
import com.bumptech.glide.ScrapeHelper;
import com.chengtao.pianoview.utils.AudioUtils;
import com.dradadex.app.AtlasResultHandler;
import com.dradadex.app.BuyerWeifareActivity;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.app.FourClickListener;
import com.dradadex.app.MoreMenuListener;
import com.dradadex.app.ParseCallback;
import com.dradadex.app.ReplyCallback;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.SearchAppCallback;
import com.dradadex.app.ShortVideoActivity;
import com.dradadex.app.StartActivity;
import com.dradadex.app.StringArrayCallback;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.activity.tools.GameSearchActivity;
import com.dradadex.app.activity.tools.IconSearchActivity;
import com.dradadex.app.activity.tools.ImageProcessThread;
import com.dradadex.app.activity.tools.PictureBlurActivity;
import com.dradadex.app.activity.tools.PictureColorMakeActivity;
import com.dradadex.app.activity.tools.PictureGreyActivity;
import com.dradadex.app.activity.tools.PictureHideActivity;
import com.dradadex.app.activity.tools.PictureSketchActivity;
import com.dradadex.app.activity.tools.PictureWaterActivity;
import com.dradadex.app.activity.tools.ShareDownClickListener;
import com.dradadex.app.activity.tools.ShortVideoWebActivity;
import com.dradadex.xk.adapter.AppListAdapter;
import com.dradadex.xk.adapter.ShortVideoAdapter;
import com.dradadex.xk.adapter.VideoSniffAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivitySearchAppBinding;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;
import com.dradadex.xk.databinding.ActivityShortVideoWebBinding;
import com.dradadex.xk.databinding.FragmentAppListBinding;
import com.dradadex.xk.databinding.ItemShortVideoBinding;
import com.dradadex.xk.databinding.ItemVideoSniffBinding;
import com.dradadex.app.fragment.AppListFragment;
import com.dradadex.app.fragment.SniffWebViewClient;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import piano.SoundCue;
import piano.SoundGroups;
import toast.ToastUtils;

/**
 * Runs one of several deferred calls, chosen by {@code selector}, on {@code target} with {@code payload}.
 */
public final class ResultRunnableDispatcher implements Runnable {
    /**
     * selector is final, so an instance always takes the same branch of run however often it runs.
     */
    public final int selector;
    public final Object target;
    public final Object payload;

    /**
     * The selector fixes the runtime types that target and payload must have. A mismatched pair is
     * accepted here and only fails with a ClassCastException when run() executes.
     */
    public ResultRunnableDispatcher(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Object obj = this.target;
        Object obj2 = this.payload;
        // Any selector outside 0 to 28, including a negative one, falls through to the default
        // branch.
        switch (i) {
            // Selectors 0 to 3 and 6 have no case either, so they also reach the default branch
            // and need a SniffWebViewClient target.
            case 4: {
                AudioUtils audio = (AudioUtils) obj;
                SoundCue soundCue = (SoundCue) obj2;
                // ordinal follows the declaration order of the cue type's enum, so reordering that
                // enum changes which map and offset a cue uses.
                int ordinal = soundCue.type.ordinal();
                // Only ordinals 0 and 1 play anything. Every other cue type returns without a
                // sound.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // keys after the first group are offset by the keys of the earlier groups
                        int group = soundCue.group;
                        int position = soundCue.position;
                        // For ordinal 1, group 2 at position 3 gives 3 + ((2 - 1) * 7 + 2) = 12.
                        // Group 0 uses the position unchanged.
                        int index = group != 0 ? position + ((group - 1) * 7 + 2) : position;
                        audio.play(audio.whiteKeyMusics.get(index));
                    }
                } else {
                    int group = soundCue.group;
                    int position = soundCue.position;
                    // For ordinal 0, group 1 at position 4 gives 4 + ((1 - 1) * 5 + 1) = 5. The
                    // lookup goes to the map filled from soundGroups.groups, while ordinal 1 reads
                    // the map filled from singles.
                    int index = group != 0 ? position + ((group - 1) * 5 + 1) : position;
                    audio.play(audio.blackKeyMusics.get(index));
                }
                return;
            }
            case 5: {
                AudioUtils audio = (AudioUtils) obj;
                SoundGroups soundGroups = (SoundGroups) obj2;
                // The handler is read once, so the start message and any failure message go to the
                // same Handler.
                Handler handler = audio.handler;
                // Message 1 goes out before any loading starts.
                handler.sendEmptyMessage(1);
                // Every singles array loads before any group array starts, so a failure in singles
                // leaves blackKeyMusics unchanged by this run.
                ArrayList arrayList = soundGroups.singles;
                // i2 runs across every array in singles, so the keys form one flat sequence 0, 1,
                // 2, and so on, rather than restarting for each array.
                int i2 = 0;
                int i3 = 0;
                while (i3 < arrayList.size()) {
                    // Each entry of singles must be a SoundCue array, and any other element type
                    // throws ClassCastException.
                    SoundCue[] soundCueArr = (SoundCue[]) arrayList.get(i3);
                    int length = soundCueArr.length;
                    int i4 = 0;
                    while (i4 < length) {
                        SoundCue soundCue = soundCueArr[i4];
                        try {
                            int load = audio.pool.load(audio.context, soundCue.resId, 1);
                            audio.whiteKeyMusics.put(i2, load);
                            // Only the first successful load id is kept here, because the field is
                            // replaced only while it still holds -1.
                            if (audio.minSoundId == -1) {
                                audio.minSoundId = load;
                            }
                            // Both counters advance only after a successful load, and any
                            // exception returns at once, so the cues after it stay unloaded.
                            i2++;
                            i4++;
                        } catch (Exception e) {
                            // On failure, isLoadFinish is set to false and message 3 is sent with
                            // the exception as its object. Message 1 was already sent, and the
                            // loads done so far stay in the maps.
                            audio.isLoadFinish = false;
                            handler.sendMessage(Message.obtain(handler, 3, e));
                            return;
                        }
                    }
                    i3++;
                }
                arrayList = soundGroups.groups;
                // i3 is reused as a fresh flat counter for the groups, starting again at 0. These
                // keys therefore overlap the singles' keys but live in a separate map.
                i3 = 0;
                for (int i5 = 0; i5 < arrayList.size(); i5++) {
                    SoundCue[] soundCueArr2 = (SoundCue[]) arrayList.get(i5);
                    int length2 = soundCueArr2.length;
                    for (int i6 = 0; i6 < length2; i6++) {
                        SoundCue soundCue2 = soundCueArr2[i6];
                        try {
                            // With maxSoundId at 3 beforehand and group loads returning 4, 9 and
                            // 7, maxSoundId ends at 9, while minSoundId keeps the first id from
                            // the singles.
                            int load2 = audio.pool.load(audio.context, soundCue2.resId, 1);
                            audio.blackKeyMusics.put(i3, load2);
                            i3++;
                            // Keeps the largest load id returned for any group cue.
                            if (load2 > audio.maxSoundId) {
                                audio.maxSoundId = load2;
                            }
                        } catch (Exception e2) {
                            audio.isLoadFinish = false;
                            handler.sendMessage(Message.obtain(handler, 3, e2));
                            return;
                        }
                    }
                }
                // A complete pass sends no further message and does not set isLoadFinish. Only the
                // failure paths touch them here.
                return;
            }
            case 7: {
                // The handler is passed to FourClickListener unchanged, and the listener receives
                // the payload as given, not the URL built from it.
                AtlasResultHandler atlasResultHandler = (AtlasResultHandler) obj;
                String str3 = (String) obj2;
                // The request URL is a decoded prefix plus the payload with a decoded substring
                // removed. The last FourClickListener argument (0 here, 1, 2, 3 and 4 in the
                // sibling branches) tells the listener which caller it serves.
                WindowHelper.request(ScrapeHelper.urlDecode(AtlasResultHandler.decodeXorA("6d322e2a")
                        + str3.replace(AtlasResultHandler.decodeXorA("59"), "")), null, null)
                        .into(new FourClickListener(atlasResultHandler, str3, 0));
                return;
            }
            case 8: {
                AtlasResultHandler atlasResultHandler2 = (AtlasResultHandler) obj;
                String str4 = (String) obj2;
                // Same steps as selector 7 with its own decoder, for listener code 1.
                WindowHelper.request(ScrapeHelper.urlDecode(AtlasResultHandler.decodeXorB("4d372b2f")
                        + str4.replace(AtlasResultHandler.decodeXorB("79"), "")), null, null)
                        .into(new FourClickListener(atlasResultHandler2, str4, 1));
                return;
            }
            case 9:
                // Forwards the string to the activity's static showInfoDialog, and a wrong target
                // or payload type throws before the call.
                BuyerWeifareActivity.showInfoDialog((BuyerWeifareActivity) obj, (String) obj2);
                return;
            case 10: {
                SearchAppCallback searchAppCallback = (SearchAppCallback) obj;
                Exception exception = (Exception) obj2;
                // The loading dialog is closed first, so it is dismissed on this path before any
                // of the later calls run.
                UiHelper.loadingDialog.dismiss();
                // The activity is reached through the callback's activity field and cast to
                // SearchAppActivity. A callback for another screen therefore throws
                // ClassCastException after the dialog is already dismissed.
                SearchAppActivity searchAppActivity = (SearchAppActivity) searchAppCallback.activity;
                // finishRefresh gets false and rv is hidden, so the old results leave the screen
                // while the error toast appears.
                searchAppActivity.binding.srl.finishRefresh(false);
                searchAppActivity.binding.rv.setVisibility(View.GONE);
                // When the exception carries no message, its string form is shown instead.
                ToastUtils.error(searchAppActivity, Objects.toString(exception.getMessage(), exception.toString())).show();
                return;
            }
            case 11: {
                ReplyCallback replyCallback = (ReplyCallback) obj;
                Exception exception2 = (Exception) obj2;
                // Same failure handling as selector 10, but the activity sits one level deeper,
                // through replyCallback.callback.
                UiHelper.loadingDialog.dismiss();
                SearchAppActivity searchAppActivity2 = (SearchAppActivity) replyCallback.callback.activity;
                searchAppActivity2.binding.srl.finishRefresh(false);
                searchAppActivity2.binding.rv.setVisibility(View.GONE);
                ToastUtils.error(searchAppActivity2, Objects.toString(exception2.getMessage(), exception2.toString())).show();
                return;
            }
            case 12: {
                ReplyCallback replyCallback2 = (ReplyCallback) obj;
                String str5 = (String) obj2;
                // A new AppListAdapter over the activity's list map replaces whatever adapter rv
                // had, and this branch does not set rv's visibility.
                SearchAppActivity searchAppActivity3 = (SearchAppActivity) replyCallback2.callback.activity;
                BaseAdapter<HashMap<String, Object>> appListAdapter = new AppListAdapter(SearchAppActivity.getListmap(searchAppActivity3));
                // Item clicks go back through CallbackDispatcher with selector 3, carrying the
                // same string payload.
                appListAdapter.setOnItemClickListener(new CallbackDispatcher(3, replyCallback2, str5));
                searchAppActivity3.binding.rv.setAdapter(appListAdapter);
                return;
            }
            case 13: {
                StringArrayCallback stringArrayCallback = (StringArrayCallback) obj;
                String[] strArr = (String[]) obj2;
                // owner leads back to the ParseCallback whose activity shows the video. It is read
                // before the check but used only on the matching path.
                ParseCallback parseCallback = stringArrayCallback.owner;
                // Only the first element is checked. An empty array throws
                // ArrayIndexOutOfBoundsException, and an element without the decoded marker leaves
                // the screen unchanged.
                if (strArr[0].contains(StringArrayCallback.decode("5d60727e75"))) {
                    ShortVideoActivity shortVideoActivity = parseCallback.activity;
                    // The delayed transition must begin before the visibility change so that
                    // revealing the layout (0 is View.VISIBLE) is animated.
                    TransitionManager.beginDelayedTransition(shortVideoActivity.binding.getRoot(), new AutoTransition());
                    shortVideoActivity.binding.linear.setVisibility(View.VISIBLE);
                    Context context2 = shortVideoActivity.context;
                    // The 0 passed to Toast.makeText is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(context2, StringArrayCallback.decode("c3307b3a07710911670a106a"), 0).show();
                    // The player URL is read from the activity again, not from strArr, so it plays
                    // the address the activity already holds.
                    shortVideoActivity.binding.videoview.setUrl(ShortVideoActivity.getVideoUrl2(shortVideoActivity));
                    shortVideoActivity.binding.videoview.start();
                    // Both buttons get a MoreMenuListener over the same StringArrayCallback, told
                    // apart by codes 0 and 1. Each matching result replaces the listeners set
                    // before.
                    shortVideoActivity.binding.button1.setOnClickListener(new MoreMenuListener(stringArrayCallback, 0));
                    shortVideoActivity.binding.button2.setOnClickListener(new MoreMenuListener(stringArrayCallback, 1));
                    return;
                }
                return;
            }
            case 14: {
                ParseCallback parseCallback2 = (ParseCallback) obj;
                String str6 = (String) obj2;
                // Same steps as selector 7 for a ParseCallback, with listener code 2.
                WindowHelper.request(ScrapeHelper.urlDecode(ParseCallback.decodeHexXorA("1e001c18")
                        + str6.replace(ParseCallback.decodeHexXorA("2a"), "")), null, null)
                        .into(new FourClickListener(parseCallback2, str6, 2));
                return;
            }
            case 15: {
                ParseCallback parseCallback3 = (ParseCallback) obj;
                String str7 = (String) obj2;
                // Same again with listener code 3. The request branches differ only in decoder,
                // callback type and code.
                WindowHelper.request(ScrapeHelper.urlDecode(ParseCallback.decodeXorB("716f7377")
                        + str7.replace(ParseCallback.decodeXorB("45"), "")), null, null)
                        .into(new FourClickListener(parseCallback3, str7, 3));
                return;
            }
            // Selectors 16 to 21, 23 and 24 only cast target and payload and call one static
            // method of the target's class, so the casts are the only checks made here.
            case 16:
                StartActivity.callShowSwitchingStatus((StartActivity) obj, (String) obj2);
                return;
            case 17:
                GameSearchActivity.parseResults((GameSearchActivity) obj, (String) obj2);
                return;
            case 18:
                IconSearchActivity.invokeExportMessage((IconSearchActivity) obj, (String) obj2);
                return;
            case 19:
                PictureBlurActivity.showSavedMessage((PictureBlurActivity) obj, (String) obj2);
                return;
            case 20:
                PictureColorMakeActivity.showSavePath((PictureColorMakeActivity) obj, (String) obj2);
                return;
            case 21:
                PictureGreyActivity.showSavePath((PictureGreyActivity) obj, (String) obj2);
                return;
            case 22: {
                ImageProcessThread imageProcessThread = (ImageProcessThread) obj;
                String str8 = (String) obj2;
                // The thread's target field must hold a PictureHideActivity, and that activity's
                // context shows the toast.
                PictureHideActivity pictureHideActivity = (PictureHideActivity) imageProcessThread.target;
                Context context3 = pictureHideActivity.context;
                // The toast text is a decoded prefix followed by the part of the payload picked
                // out by UiHelper.substringBetween.
                String decryptString = ImageProcessThread.decryptString("b76f386b661f457508405005626e1b");
                Context context4 = pictureHideActivity.context;
                ToastUtils.info(context3, decryptString + UiHelper.substringBetween(str8, FileUtils.getStorageRoot(), "")).show();
                return;
            }
            case 23:
                PictureSketchActivity.showSavedToast((PictureSketchActivity) obj, (String) obj2);
                return;
            case 24:
                PictureWaterActivity.showSaveResult((PictureWaterActivity) obj, (String) obj2);
                return;
            case 25: {
                MusicPlayerManager musicPlayerManager = (MusicPlayerManager) obj;
                String str9 = (String) obj2;
                // The loading dialog is dismissed before the player appears.
                UiHelper.loadingDialog.dismiss();
                ShortVideoWebActivity shortVideoWebActivity = (ShortVideoWebActivity) musicPlayerManager.activity;
                // The URL is stored before getVideoUrl is read back, so the player starts with
                // this payload.
                ShortVideoWebActivity.setVideoUrl(shortVideoWebActivity, str9);
                // As with the other player screen, the transition starts before the layout is made
                // visible so the change animates.
                TransitionManager.beginDelayedTransition(shortVideoWebActivity.binding.getRoot(), new AutoTransition());
                shortVideoWebActivity.binding.linear.setVisibility(View.VISIBLE);
                shortVideoWebActivity.binding.videoview.setUrl(ShortVideoWebActivity.getVideoUrl(shortVideoWebActivity));
                shortVideoWebActivity.binding.videoview.start();
                // These ShareDownClickListener codes 0 and 1 mirror the MoreMenuListener pair of
                // selector 13, but are bound to the MusicPlayerManager.
                shortVideoWebActivity.binding.button1.setOnClickListener(new ShareDownClickListener(musicPlayerManager, 0));
                shortVideoWebActivity.binding.button2.setOnClickListener(new ShareDownClickListener(musicPlayerManager, 1));
                return;
            }
            case 26:
                // Selectors 26 and 27 pass a row binding and a Bitmap to their adapter's static
                // method without checking the Bitmap.
                ShortVideoAdapter.showThumbnail((ItemShortVideoBinding) obj, (Bitmap) obj2);
                return;
            case 27:
                VideoSniffAdapter.postBitmap((ItemVideoSniffBinding) obj, (Bitmap) obj2);
                return;
            case 28:
                // Here the payload is a view binding rather than a string, and it is forwarded
                // with its fragment.
                AppListFragment.loadData((AppListFragment) obj, (FragmentAppListBinding) obj2);
                return;
            default: {
                // This branch takes every selector without a case, so a target that is not a
                // SniffWebViewClient throws ClassCastException.
                SniffWebViewClient sniffWebViewClient = (SniffWebViewClient) obj;
                String str10 = (String) obj2;
                // Unlike the other request branches, the payload is passed to the request
                // unchanged, with no prefix and no removal.
                WindowHelper.request(str10, null, null).into(new FourClickListener(sniffWebViewClient, str10, 4));
                return;
            }
        }
    }
}
