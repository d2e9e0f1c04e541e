/*
 * Builds a tabbed pager with one page per StartActivity.lanzou entry and keeps per-tab update
 * badges in sync with the child list pages. onInitView applies the config-driven styling and reads
 * the saved layout flag. It then builds the child fragments and titles on a background thread and
 * hands off to the UI thread to attach the pager, tabs and page-change callback. Child
 * AppListFragments report counts through onBadgeUpdate, and selecting a page removes its badge and
 * marks that page viewed. The layout toggle and refresh buttons act on pages already present in
 * the child fragment manager.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dradadex.jzrjk.R;
import com.dradadex.app.DownActivity;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.StartActivity;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentTwoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.google.android.material.tabs.TabLayoutMediator;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> implements AppListFragment.BadgeUpdateListener {
    /**
     * Page fragments and their tab titles are appended together in loadFragments, so index i of
     * each list belongs to the same lanzou entry and to tab position i.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Static, so the last value set is shared by every instance and is read when child pages are
     * created; true selects the linear layout and is the default when nothing is saved.
     */
    public static boolean isLinear = true;
    private ViewPager2Adapter mAdapter;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentTwoBinding binding, FragmentActivity requireActivity) {
        UiHelper.setBackgroundGradient(requireActivity, binding.getRoot(), StartActivity.config);
        // Read before the background load starts so the pages built there get the saved layout.
        isLinear = Application.sharedPreferences.getBoolean(stringDecrypt("", 114), true);

        binding.title.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 114))));
        binding.subtitle.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 114))));
        UiHelper.setCardCorners(context, binding.cardOne, 12, 12, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // The page list is built on a new single-thread executor, and loadFragments posts
        // initViewPager back to the UI thread only after both lists are complete, so the adapter
        // never sees a partly filled list.
        Executors.newSingleThreadExecutor().execute(() ->
                TwoFragment.loadPages(this, binding));
        binding.iconCard.setOnClickListener(v -> TwoFragment.openDownloads(this, v));
        binding.searchCard.setOnClickListener(v -> TwoFragment.openSearch(this, v));
        binding.layoutType.setOnClickListener(v -> TwoFragment.toggleLayout(this, binding, v));
        binding.refreshCard.setOnClickListener(v -> TwoFragment.reloadAllData(this, v));
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * May be called from any thread. The binding check drops updates that arrive while there is no
     * view, and the badge change itself is posted to the UI thread; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    @Override
    public void onBadgeUpdate(int moduleIndex, int updateCount) {
        Log.d(stringDecrypt("", 114), stringDecrypt("", 114) + moduleIndex + stringDecrypt("", 114) + updateCount);
        if (binding == null || binding.tabs == null) {
            Log.w(stringDecrypt("", 114), stringDecrypt("", 114));
            return;
        }
        requireActivity().runOnUiThread(() -> TwoFragment.updateBadge(this, moduleIndex, updateCount));
    }

    private void initViewPager(FragmentTwoBinding binding) {
        mAdapter = new ViewPager2Adapter(this, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps every created page alive, which lets toggleLayoutType and clearBadgeAndMarkViewed
        // find them among the child fragments.
        binding.viewpager.setOffscreenPageLimit(mFragments.size());
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) ->
                TwoFragment.setTabTitle(this, tab, position)).attach();
        // Selecting a page, by swipe or by tab tap, removes its badge and marks the matching
        // AppListFragment as viewed.
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TwoFragment.clearBadge(TwoFragment.this, position);
            }
        });
        // Posted to run after the current UI pass, once the mediator has created the tabs, so the
        // page shown first is also cleared and marked viewed.
        binding.tabs.post(() -> TwoFragment.markCurrentPageViewed(this, binding));
    }

    /**
     * Flips the shared flag, swaps the button icon, saves the choice asynchronously with apply,
     * then tells each added AppListFragment; GameListFragment pages are not told. Before the pager
     * exists mAdapter is null and no child is notified, but pages built later still read isLinear.
     */
    private void toggleLayoutType(FragmentTwoBinding binding, View v) {
        isLinear = !isLinear;
        int iconResId = isLinear ? R.drawable.icon_list : R.drawable.icon_grid;
        binding.layout.setImageDrawable(AppCompatResources.getDrawable(requireContext(), iconResId));
        Application.sharedPreferences.edit().putBoolean(stringDecrypt("", 114), isLinear).apply();
        if (mAdapter != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof AppListFragment && fragment.isAdded()) {
                    ((AppListFragment) fragment).onLayoutTypeChanged(isLinear);
                }
            }
        }
    }

    /**
     * Removes the badge of the tab at position, then marks viewed the first added AppListFragment
     * whose int argument under that key equals position. Bundle.getInt yields 0 for an absent key,
     * so such a fragment would match position 0.
     */
    private void clearBadgeAndMarkViewed(int position) {
        if (binding == null || binding.tabs == null) {
            return;
        }
        com.google.android.material.tabs.TabLayout.Tab tab = binding.tabs.getTabAt(position);
        if (tab != null) {
            tab.removeBadge();
            Log.d(stringDecrypt("", 114), stringDecrypt("", 114) + position + stringDecrypt("", 114));
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof AppListFragment && fragment.isAdded()) {
                AppListFragment appListFragment = (AppListFragment) fragment;
                if (appListFragment.getArguments() != null &&
                        appListFragment.getArguments().getInt(stringDecrypt("", 114)) == position) {
                    appListFragment.markAsViewed();
                    break;
                }
            }
        }
    }

    /**
     * Shows or clears the badge on tab moduleIndex; getTabAt returns null for an index outside the
     * tab count, and then nothing changes. For example, updateCount 5 gives a visible badge whose
     * text ends in 5, while 0 or a negative count removes the badge.
     */
    private void updateTabBadge(int moduleIndex, int updateCount) {
        com.google.android.material.tabs.TabLayout.Tab tab = binding.tabs.getTabAt(moduleIndex);
        Log.d(stringDecrypt("", 114), stringDecrypt("", 114) + moduleIndex + stringDecrypt("", 114) + stringDecrypt(tab != null ? "" : "", 114));
        if (tab != null) {
            if (updateCount > 0) {
                BadgeDrawable tabBadge = tab.getOrCreateBadge();
                String text = stringDecrypt("", 114) + updateCount;
                // Only refresh the badge drawing when the text actually changed
                tabBadge.setText(text);
                tabBadge.setMaxCharacterCount(4);
                tabBadge.setVisible(true);
                Log.d(stringDecrypt("", 114), stringDecrypt("", 114) + moduleIndex + stringDecrypt("", 114) + updateCount);
                return;
            }
            tab.removeBadge();
            Log.d(stringDecrypt("", 114), stringDecrypt("", 114) + moduleIndex);
        }
    }

    /**
     * Used once after the tabs are built, so the page the pager starts on is treated as selected.
     */
    private void clearCurrentBadge(FragmentTwoBinding fragment) {
        int currentItem = fragment.viewpager.getCurrentItem();
        clearBadgeAndMarkViewed(currentItem);
    }

    /**
     * Runs off the UI thread. For each lanzou entry i, a List value becomes an AppListFragment
     * over a copy of that list. A string starting with either of two prefixes becomes an
     * AppListFragment over a one-item list, and any other value becomes a GameListFragment.
     */
    private void loadFragments(FragmentTwoBinding binding) {
        for (int i = 0; i < StartActivity.lanzou.size(); i++) {
            Object obj = StartActivity.lanzou.get(i).get(stringDecrypt("", 114));
            // Another field of the entry is serialized by Gson and passed to the AppListFragment
            // pages.
            String json = new Gson().toJson(StartActivity.lanzou.get(i).get(stringDecrypt("", 114)));
            // String.valueOf turns a missing value into the text "null" instead of failing.
            String title = String.valueOf(StartActivity.lanzou.get(i).get(stringDecrypt("", 114)));
            if (obj instanceof List) {
                ArrayList lanzou = new ArrayList<>((List) obj);
                // i is passed as the module index, which is the tab position used by onBadgeUpdate
                // and clearBadgeAndMarkViewed.
                mFragments.add(AppListFragment.newInstance(lanzou, i, isLinear, json));
            } else {
                String urlOrPackage = String.valueOf(obj);
                if (urlOrPackage.startsWith(stringDecrypt("", 114)) || urlOrPackage.startsWith(stringDecrypt("", 114))) {
                    ArrayList<String> singleUrl = new ArrayList<>();
                    singleUrl.add(urlOrPackage);
                    mFragments.add(AppListFragment.newInstance(singleUrl, i, isLinear, json));
                } else {
                    mFragments.add(GameListFragment.newInstance(urlOrPackage, i));
                }
            }
            titles.add(title);
        }

        // Pager setup touches views, so it must run on the UI thread, and it runs only after every
        // entry has been added.
        context.runOnUiThread(() -> TwoFragment.initViewPager(this, binding));
    }

    /**
     * Reloads only the first child found in resumed state, of either page type, then stops; other
     * pages keep their data.
     */
    private void reloadAllPages(View v) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof AppListFragment && fragment.isResumed()) {
                ((AppListFragment) fragment).reloadData();
                break;
            }
            if (fragment instanceof GameListFragment && fragment.isResumed()) {
                ((GameListFragment) fragment).reloadData();
                break;
            }
        }
    }

    private void openSearchPage(View v) {
        startActivity(new Intent(context, SearchAppActivity.class));
    }

    private void openDownloadsPage(View v) {
        Intent intent = new Intent(context, DownActivity.class);
        startActivity(intent);
    }

    /**
     * These public static methods only forward to the private instance methods, giving the lambdas
     * and the page-change callback one entry point per action.
     */
    public static void initViewPager(TwoFragment fragment, FragmentTwoBinding binding) {
        fragment.initViewPager(binding);
    }

    public static void reloadAllData(TwoFragment fragment, View v) {
        fragment.reloadAllPages(v);
    }

    public static void clearBadge(TwoFragment fragment, int i) {
        fragment.clearBadgeAndMarkViewed(i);
    }

    public static void setTabTitle(TwoFragment fragment, com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        fragment.applyTabTitle(tab, i);
    }

    public static void openSearch(TwoFragment fragment, View v) {
        fragment.openSearchPage(v);
    }

    public static void updateBadge(TwoFragment fragment, int i, int i1) {
        fragment.updateTabBadge(i, i1);
    }

    public static void loadPages(TwoFragment fragment, FragmentTwoBinding binding) {
        fragment.loadFragments(binding);
    }

    public static void openDownloads(TwoFragment fragment, View v) {
        fragment.openDownloadsPage(v);
    }

    public static void markCurrentPageViewed(TwoFragment fragment, FragmentTwoBinding binding) {
        fragment.clearCurrentBadge(binding);
    }

    /**
     * titles has one entry per page built in loadFragments, in the same order, so position selects
     * that page's title.
     */
    private void applyTabTitle(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    public static void toggleLayout(TwoFragment fragment, FragmentTwoBinding binding, View v) {
        fragment.toggleLayoutType(binding, v);
    }

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String s, int i) {
        // Reads the input as pairs of characters, each pair giving one byte: the first character's
        // position in the alphabet string gives the high four bits and the second's gives the low
        // four. An odd last character is ignored.
        try {
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            // Key byte derived from i; for i = 114 (0x72), 0x72 ^ 0x38 = 0x4A.
            byte b = (byte) (i ^ 0x38);
            byte b1 = (byte) (bs[0] ^ 0x3c);
            bs[0] = b1;
            // Each later byte is the previous output byte XOR the raw byte XOR the key, so bytes
            // must be produced in order. For example, a previous output of 0x41, raw 0x10 and key
            // 0x4A gives 0x1B.
            for (int i2 = 1; i2 < i1; i2++) {
                b1 = (byte) (b1 ^ bs[i2] ^ b);
                bs[i2] = b1;
            }
            return new String(bs, "");
        } catch (Exception e) {
            // Any failure is logged as a stack trace and yields an empty string instead of an
            // exception.
            e.printStackTrace();
            return "";
        }
    }
}
