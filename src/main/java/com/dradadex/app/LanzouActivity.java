/*
 * Builds a tabbed screen with one app-list page for each entry of StartActivity.lanzou. Each entry
 * yields a list of URL strings, a title and an AppListFragment. The pages go to a
 * ViewPager2Adapter, and a TabLayoutMediator ties the pager to the tab strip. The mediator labels
 * each tab through ItemCallbackDispatcher, which calls configureTab with the tab's position. The
 * toolbar's back arrow is handed a ScreenClickDispatcher, and onViewClick finishes the activity.
 */
package com.dradadex.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import com.dradadex.app.fragment.AppListFragment;
import com.dradadex.app.fragment.TwoFragment;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLanzouBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享盘的分类页：每个分类一个应用列表页，标签切换
 */
public class LanzouActivity extends BaseActivity<ActivityLanzouBinding> {
    /**
     * These lists run in parallel: index i of fragments and index i of titles come from the same
     * lanzou entry, so configureTab's position indexes both.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(7, this));
        // This is the same preference key that LanzouFolderActivity.onLayoutToggleClick flips. It
        // is read once here and passed to every page, so a change shows only after this screen is
        // built again.
        boolean linear = Application.sharedPreferences.getBoolean(LanzouFolderLoadCallback.decodeHex("5f13362c0e020d1a"), false);
        // 分类来自启动时取到的配置，与首页分享盘标签相同
        for (int i = 0; i < StartActivity.lanzou.size(); i++) {
            Object obj = StartActivity.lanzou.get(i).get(TwoFragment.stringDecrypt("", 114));
            ArrayList<String> urls = new ArrayList<>();
            // A list value gives one URL string per element. Any other value, null included,
            // becomes a single string through String.valueOf, so null yields the text "null".
            if (obj instanceof List) {
                for (Object url : (List) obj) urls.add(String.valueOf(url));
            } else {
                urls.add(String.valueOf(obj));
            }
            fragments.add(AppListFragment.newInstance(urls, i, linear, new Gson().toJson(obj)));
            titles.add(String.valueOf(StartActivity.lanzou.get(i).get(TwoFragment.stringDecrypt("", 114))));
        }
        // This keeps every page alive off screen. The max with 1 keeps the limit from being 0 when
        // there are no entries, a value ViewPager2 rejects.
        binding.viewpager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        binding.viewpager.setAdapter(new ViewPager2Adapter(this, fragments));
        new TabLayoutMediator(binding.tab, binding.viewpager, new androidx.core.view.inputmethod.ItemCallbackDispatcher(5, this)).attach();
    }

    public static void configureTab(LanzouActivity activity, TabLayout.Tab tab, int i) {
        tab.setText(activity.titles.get(i));
    }

    public static void onViewClick(LanzouActivity activity, View view) {
        activity.finish();
    }
}
