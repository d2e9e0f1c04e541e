/*
 * Builds a tabbed movie screen: after styling the bars and wiring the toolbar and search button,
 * initActivity fills titles with six entries. It then hands loadFragments to a new single-thread
 * executor, which creates one MovieFragment per title off the main thread. loadFragments then
 * posts setupTabs to the UI thread, which binds the fragments to the ViewPager2 and links the
 * TabLayout through TabLayoutMediator. titles and fragments are shared by these steps and must
 * stay index-aligned, so setupTabs must run only after loadFragments has filled the list.
 */
package com.dradadex.xk.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMovieBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.movie.fragment.MovieFragment;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.google.android.material.tabs.TabLayoutMediator;

public class MovieActivity extends BaseActivity<ActivityMovieBinding> {

    /**
     * Filled only by loadFragments on the worker thread and read by setupTabs after the
     * runOnUiThread hand-off; entry i belongs to titles entry i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.appbar);
        // A uiMode of exactly 33 (normal UI type with night mode on) selects light status and
        // navigation icons; any other value, including other type bits combined with night mode,
        // selects dark icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 42));

        binding.toolbar.setNavigationOnClickListener(
                v -> onBackClicked(MovieActivity.this, v));

        binding.fab.setOnClickListener(
                v -> onSearchClicked(MovieActivity.this, v));

        // The six entries set how many fragments and tabs are created.
        titles.add(stringDecrypt("", 42));
        titles.add(stringDecrypt("", 42));
        titles.add(stringDecrypt("", 42));
        titles.add(stringDecrypt("", 42));
        titles.add(stringDecrypt("", 42));
        titles.add(stringDecrypt("", 42));

        // 线程池（单线程）
        Executors.newSingleThreadExecutor()
                .execute(() -> loadFragments(this));
    }

    /**
     * Each fragment receives one argument, the result of UiHelper.substringBetween on its title,
     * so fragment i is configured from titles i.
     */
    public static void loadFragments(MovieActivity activity) {
        for (int i = 0; i < activity.titles.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString(stringDecrypt("", 42), UiHelper.substringBetween(
                    activity.titles.get(i), stringDecrypt("", 42), ""));
            Fragment fragment = new MovieFragment();
            fragment.setArguments(bundle);
            activity.fragments.add(fragment);
        }
        // The adapter and mediator touch views, so this step is posted to the main thread and runs
        // only after every fragment has been added.
        activity.runOnUiThread(() -> setupTabs(activity));
    }

    public static void setupTabs(MovieActivity activity) {
        ViewPager2Adapter adapter = new ViewPager2Adapter(activity, activity.fragments);
        // Keeps three pages on each side of the current one alive, so fragments near the visible
        // tab are not recreated while swiping.
        activity.binding.viewPager.setOffscreenPageLimit(3);
        activity.binding.viewPager.setAdapter(adapter);
        new TabLayoutMediator(
                activity.binding.tab,
                activity.binding.viewPager,
                new TabTitleConfigurator(
                        15, activity)).attach();
    }

    /**
     * The tab at index gets the part of titles[index] that UiHelper.substringBetween returns with
     * the decoded string as end marker, while loadFragments passes that string as the start
     * marker.
     */
    public static void setTabText(MovieActivity activity,
                                  TabLayout.Tab tab, int index) {
        tab.setText(
                UiHelper.substringBetween(activity.
                        titles.get(index), "", stringDecrypt("", 42)));
    }

    public static void onSearchClicked(MovieActivity activity, View view1) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so no search screen
        // opens without a query.
        if (TextUtils.isEmpty(activity.binding.textInputEditText.getText())) {
            Toast.makeText(
                    activity.context, stringDecrypt("", 42), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, MovieSearchActivity.class);
        intent.putExtra(stringDecrypt("", 42),
                activity.binding.textInputEditText.getText().toString());
        activity.startActivity(intent);
    }

    public static void onBackClicked(MovieActivity activity, View view) {
        activity.onBackPressed();
    }

    @Override public void onStart() { super.onStart(); }

    @Override public void onStop() { super.onStop(); }

    // 字符串解码
    public static String stringDecrypt(String string, int key) {
        try {
            // Every two input characters become one byte: the first character's index in the
            // lookup string is shifted into the high nibble and the second's fills the low nibble;
            // an odd trailing character is ignored.
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < data.length; i++) {
                byte h = (byte) ("".indexOf(chars[i * 2]) << 4);
                byte l = (byte) ("".indexOf(chars[i * 2 + 1]));
                data[i] = (byte) (h | l);
            }
            // With key 42 the mask is 0x2A ^ 0x54 = 0x7E.
            byte l = (byte) (key ^ 0x54);
            byte z = (byte) (data[0] ^ 0x7e);
            data[0] = z;
            // 字符串解密
            for (int i = 1; i < data.length; i++) {
                // Each byte is XORed with the previous output and the mask; for example, bytes
                // 0x10, 0x20 give 0x10 ^ 0x7E = 0x6E, then 0x6E ^ 0x20 ^ 0x7E = 0x30.
                z = (byte) (z ^ data[i] ^ l);
                data[i] = z;
            }
            // 字节转字符串
            return new String(data, "");
        } catch (Exception e) {
            // Any exception during decoding is printed and the method falls through to return an
            // empty string.
            e.printStackTrace();
        }
        return "";
    }
}
