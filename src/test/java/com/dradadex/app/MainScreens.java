package com.dradadex.app;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dradadex.xk.base.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Opens the main screen as the launcher leaves it, for the tests of the main screen and its tabs. */
public final class MainScreens {

    /**
     * The launcher (StartActivity) fills these from its hidden server before it starts the main screen; the keys
     * are hidden (""), so each entry holds one value: blank config texts, one app tab (its app list empty), one
     * tool of the home, no web page and no recommended app.
     */
    public static void fillTheLaunchersData() {
        StartActivity.config.clear();
        StartActivity.config.put("", "");
        StartActivity.lanzou.clear();
        StartActivity.lanzou.add(new HashMap<>(Map.of("", new ArrayList<>())));
        StartActivity.homeTools.clear();
        StartActivity.homeTools.add(new HashMap<>(Map.of("", "")));
        StartActivity.webList.clear();
        StartActivity.homeRecommend.clear();
    }

    public static MainActivity open(int tab) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        tap(activity, tab);
        return activity;
    }

    /** Taps a bottom-navigation item; the tabs list their pages on a worker thread, then on the main one. */
    public static void tap(MainActivity activity, int tab) throws InterruptedException {
        activity.binding.navigation.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** Selects a tab of a tab's own pages. */
    public static void select(com.google.android.material.tabs.TabLayout.Tab tab) throws InterruptedException {
        tab.select();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame lays the pages out
    }

    /** The tab's fragment on screen (the others are kept started, not resumed). */
    public static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) return fragment;
        }
        return null;
    }
}
