/*
 * Recreates the state the launcher leaves before starting the main screen and gives the main
 * screen tests their steps. The launcher's static lists and config are filled with one blank entry
 * each and emptied again after. open builds the screen, takes away the crash start of the app
 * page, and taps a tab. tap, select and shown wrap the clicks and looper idling the asynchronous
 * pages need.
 */
package com.dradadex.app;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dradadex.app.activity.tools.DebugActivity;
import com.dradadex.xk.base.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Opens the main screen as the launcher leaves it, for the tests of the main screen and its tabs. */
public final class MainScreens {

    /** The lists that the launcher (ResultCallback) loads from its config, and the atlas sources. */
    @SuppressWarnings("unchecked")
    static final List<ArrayList<HashMap<String, Object>>> LISTS = List.of(StartActivity.webList, StartActivity.fourItem,
            StartActivity.banner, StartActivity.app_top, StartActivity.lanzou, StartActivity.movies, StartActivity.movies_api,
            StartActivity.shortvideo_api, StartActivity.qq_music_api, StartActivity.netease_music_api,
            StartActivity.random_beauties_api, StartActivity.qq_query_binding_api, StartActivity.buyer_weifar_api,
            StartActivity.homeRecommend, StartActivity.homeTools, StartActivity.app_details_recommend, StartActivity.atlas_api);

    /**
     * The launcher (StartActivity) fills these from its hidden server before it starts the main screen; the keys
     * are hidden (""), so the config and each entry hold one blank value: one entry in every list, its value an
     * empty list where the screens read a list from it (the app tabs, the web pages), else empty text.
     */
    public static void fillTheLaunchersData() {
        // Clearing first means calling fill twice still leaves exactly one entry in each list.
        clearTheLaunchersData();
        StartActivity.config.put("", "");
        for (ArrayList<HashMap<String, Object>> list : LISTS) {
            // Compared by identity, because these two lists are the ones whose entries the screens
            // read as lists.
            boolean ofLists = list == StartActivity.lanzou || list == StartActivity.webList;
            // Map.of is immutable, so it is copied into a HashMap like the ones the launcher
            // builds.
            list.add(new HashMap<>(Map.of("", ofLists ? new ArrayList<>() : "")));
        }
    }

    /** The lists are static: a test that fills them empties them after. */
    public static void clearTheLaunchersData() {
        StartActivity.config.clear();
        // Each list is emptied in place; the static lists themselves are never replaced.
        LISTS.forEach(ArrayList::clear);
    }

    /** What the app's crash handler started as the main screen opened (see open). */
    public static Intent crash;

    public static MainActivity open(int tab) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks posted during creation before the tab is tapped.
        ShadowLooper.idleMainLooper();
        // Stored in the static crash field for tests that want to inspect it.
        crash = appPageCrash();
        tap(activity, tab);
        return activity;
    }

    /**
     * The second tab's app page refreshes as the main screen opens. Its arguments share one hidden key (""), so its
     * loading thread finds no addresses and stops the app, and the app's crash handler opens DebugActivity. This waits
     * for that start and takes it, so that a test sees only what it starts itself.
     */
    static Intent appPageCrash() throws InterruptedException {
        // Polls up to 150 rounds, each advancing the main looper 50 ms and sleeping 30 ms, about
        // 12 seconds in all.
        for (int i = 0; i < 150; i++) {
            // Peek leaves the intent queued, so a start that is not DebugActivity stays for the
            // test to read.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && DebugActivity.class.getName().equals(next.getComponent().getClassName())) {
                // Only the DebugActivity start is taken off the queue.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // null when no crash start appeared within the rounds.
        return null;
    }

    /** Taps a bottom-navigation item; the tabs list their pages on a worker thread, then on the main one. */
    public static void tap(MainActivity activity, int tab) throws InterruptedException {
        // The menu item's view is looked up by its menu id inside the bottom navigation.
        activity.binding.navigation.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        // The sleep lets the worker thread that lists a tab's pages finish, and the second idle
        // runs the result it posts to the main thread.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** Selects a tab of a tab's own pages. */
    public static void select(com.google.android.material.tabs.TabLayout.Tab tab) throws InterruptedException {
        tab.select();
        // Advancing the clock 100 ms runs the frame that lays out the newly selected pages.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame lays the pages out
    }

    /** The tab's fragment on screen (the others are kept started, not resumed). */
    public static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments of the app's BaseFragment count, and among them only the resumed one,
            // the tab on screen.
            if (fragment instanceof BaseFragment && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) return fragment;
        }
        return null;
    }
}
