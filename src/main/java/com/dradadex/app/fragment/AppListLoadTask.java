/*
 * Turns finished loading or sniffing work into UI updates, with the constructor-chosen mode
 * picking one of three jobs when run. Mode 0 builds the app-list adapter and layout manager for an
 * AppListFragment, counts pending updates, reports them to the badge listener and applies any
 * pending layout change. Mode 1 hands loaded apps to OneFragment.onAppsLoaded. Any other mode
 * treats the payload as a sniffed resource and files it into the image, video or audio list of a
 * SniffWebFragment, updating the matching SearchActivity tab title and child fragment.
 */
package com.dradadex.app.fragment;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.app.FourClickListener;
import com.dradadex.app.SearchActivity;
import com.dradadex.xk.adapter.AppListAdapter;
import com.dradadex.xk.databinding.FragmentAppListBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppListLoadTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Serializable third;
    /**
     * Argument order differs from field order: obj1 goes to first, obj2 to third and obj3 to
     * second, so callers must pass the Serializable payload in the middle.
     */
    public AppListLoadTask(Object obj1, Serializable obj2, Object obj3,int mode) {
        this.mode = mode;
        first = obj1;
        third = obj2;
        second = obj3;
    }
    /**
     * Fixes mode to 2, which run handles in its default branch; strings is expected to hold at
     * least two entries when it matches a type.
     */
    public AppListLoadTask(FourClickListener listener, String[] strings, String url) {
        mode = 2;
        first = listener;
        second = strings;
        third = url;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0 ->{
                var callback = (AppListLoadCallback) first;
                var binding = (FragmentAppListBinding) second;
                var string = (String) third;
                var fragment = callback.task.fragment;
                // The adapter is stored on the fragment and gets the same linear flag that picks
                // the layout manager below, so item views and layout stay in step.
                fragment.appListAdapter = new AppListAdapter(AppListFragment.getListmap(fragment));
                fragment.appListAdapter.setLinear(AppListFragment.isLinear(fragment));
                fragment.appListAdapter.setOnItemClickListener(new CallbackDispatcher(8,callback,string));
                if (AppListFragment.isLinear(fragment)) {
                    binding.rv.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                } else {
                    // Two vertical columns; GAP_HANDLING_NONE stops the grid from moving items
                    // between spans to fill gaps.
                    var layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    binding.rv.setLayoutManager(layoutManager);
                }
                binding.rv.setAdapter(fragment.appListAdapter);
                // The count is taken after the adapter is attached and is used both for the debug
                // log and for the badge update.
                var updateCount = com.dradadex.xk.utils.UpdateCounter.countPendingUpdates(
                        fragment.requireContext(),
                        AppListFragment.getPosition(fragment),
                        AppListFragment.getList(fragment));
                Log.d(AppListLoadCallback.decode("097948746d524f7a7c5b4e42404352"), AppListLoadCallback.decode("1877545255554e491c52"
                ) + AppListFragment.getPosition(fragment)+ AppListLoadCallback.decode("644426635a1f1d4d5c4d5d595e0152"
                ) + updateCount + AppListLoadCallback.decode("6444246d524f5943435f0052"
                ) + (AppListFragment.getBadgeListener(fragment) != null));
                // Without a badge listener the count is only logged as a warning and no badge is
                // shown.
                if (AppListFragment.getBadgeListener(fragment) != null) {
                    AppListFragment.getBadgeListener(fragment).onBadgeUpdate(AppListFragment.getPosition(fragment), updateCount);
                } else {
                    Log.w(AppListLoadCallback.decode("097948746d524f7a7c5b4e42404352"), AppListLoadCallback.decode("0a6b4d4b4a0d044d524f5943435f1a01521b06535148040e41551a1857545255554e4906") + AppListFragment.getPosition(fragment));
                }
                // The flag is cleared before applying, so a later run of this task does not apply
                // the same pending layout again.
                if (AppListFragment.getPendingApplyLayout(fragment)) {
                    AppListFragment.clearPendingApplyLayout(fragment);
                    AppListFragment.applyLayoutType(fragment);
                }
            }
            // With the first constructor, the list is the third argument and the AtomicInteger the
            // second, matching second and third here.
            case 1 -> OneFragment.onAppsLoaded((OneFragment) first, (AtomicInteger) third, (ArrayList) second);
            // Reached for mode 2 and any other value; second[0] classifies the resource, second[1]
            // is stored with it and third is its URL.
            default ->{
                var fourClickListener = (FourClickListener) first;
                var fragment = (SniffWebFragment) ((SniffWebViewClient) fourClickListener.callback).mixinThis;
                var url = (String) third;
                try {
                    if (!TextUtils.isEmpty(((String[]) second)[0])) {
                        // Checks run in order image, video, audio, so a value containing more than
                        // one marker is filed by the first match only.
                        if (((String[]) second)[0].contains(FourClickListener.decode("75575f5551"))) {
                            HashMap<String, Object> _m = new HashMap<>();
                            _m.put(FourClickListener.decode("f5297e0b3b78"), url);
                            _m.put(FourClickListener.decode("f9125011066c"), ((String[]) second)[1]);
                            // The image entry holds only the URL and second[1], while video and
                            // audio entries also store second[0].
                            SniffWebFragment.getImageList(fragment).add(_m);
                            // Tab 1 shows the new image count between a prefix and suffix; a
                            // missing tab makes requireNonNull throw, which the catch below
                            // absorbs.
                            Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(1)).setText(FourClickListener.decode("f92d760a3d5dfc") + SniffWebFragment.getImageList(fragment).size() + FourClickListener.decode("35"));
                            ((SearchActivity) fragment.requireActivity()).sniffImageFragment.addImages(_m);
                        } else if (((String[]) second)[0].contains(FourClickListener.decode("6a4c5e5259"))) {
                            HashMap<String, Object> _m = new HashMap<>();
                            _m.put(FourClickListener.decode("f5297e0b3b78"), url);
                            _m.put(FourClickListener.decode("fb05590d2846"), ((String[]) second)[0]);
                            _m.put(FourClickListener.decode("f9125011066c"), ((String[]) second)[1]);
                            SniffWebFragment.getVideoList(fragment).add(_m);
                            Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(2)).setText(FourClickListener.decode("f41c723c1860ea") + SniffWebFragment.getVideoList(fragment).size() + FourClickListener.decode("35"));
                            ((SearchActivity) fragment.requireActivity()).sniffVideoFragment.addImages(_m);
                        } else if (((String[]) second)[0].contains(FourClickListener.decode("7d47425e55"))) {
                            HashMap<String, Object> _m = new HashMap<>();
                            _m.put(FourClickListener.decode("f5297e0b3b78"), (String) third);
                            _m.put(FourClickListener.decode("fb05590d2846"), ((String[]) second)[0]);
                            _m.put(FourClickListener.decode("f9125011066c"), ((String[]) second)[1]);
                            SniffWebFragment.getAudioList(fragment).add(_m);
                            Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(3)).setText(FourClickListener.decode("f5257f091860ea") + SniffWebFragment.getAudioList(fragment).size() + FourClickListener.decode("35"));
                            ((SearchActivity) fragment.requireActivity()).sniffAudioFragment.addImages(_m);
                        }
                    }
                } catch (Exception e) {
                    // A failure after the list add, such as a detached fragment or missing tab,
                    // leaves the entry in the list without the child fragment being told.
                    e.printStackTrace();
                }
            }
        }
    }
}
