/*
 * Builds a tabbed screen. The header is styled and filled from the shared StartActivity.config
 * map, then a single-thread executor runs a FragmentLoadTask with mode 0. loadFragments collects
 * one ToolFragment plus one RecyclerFragment per StartActivity.webList entry, then posts a mode-1
 * task to the UI thread. initViewPager hands those fragments to the ViewPager2, and
 * TabLayoutMediator labels each tab from the titles list, which must stay index-aligned with
 * mFragments. The static wrappers expose the private methods to outside code, which passes the
 * fragment in explicitly.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.dradadex.app.StartActivity;
import com.dradadex.app.activity.tools.ClickDispatcher;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentThreeBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.material.tabs.TabLayoutMediator;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {
    /**
     * Pages in display order; position 0 holds the ToolFragment that loadFragments adds first.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, one per page of mFragments at the same index; setTabText reads them by tab
     * position.
     */
    private List<String> titles = new ArrayList<String>();
    private ViewPager2Adapter mAdapter;
    public AgentWeb mAgentWeb;

    @Override
    public void lazyLoad() {

    }

    private void setTabText(TabLayout.Tab tab, int position) {
        // Throws IndexOutOfBoundsException if position is past the end of titles, so titles must
        // be filled before the mediator is attached.
        tab.setText(titles.get(position));
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
        UiHelper.setBackgroundGradient(activity, binding.getRoot(), StartActivity.config);
        // String.valueOf turns a missing config entry into the text "null" instead of throwing.
        binding.title.setText(String.valueOf(StartActivity.config.get(stringDecrypt("",70))));
        binding.subtitle.setText(String.valueOf(StartActivity.config.get(stringDecrypt("",70))));
        UiHelper.setCardCorners(context, binding.cardOne, 12, 12, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // A new single-thread executor is created on each call, and the mode-0 task runs off the
        // UI thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new FragmentLoadTask(this, binding, 0));

        binding.iconCard.setOnClickListener(new ClickDispatcher(11,this));

    }

    private void initViewPager(FragmentThreeBinding binding){
        // The adapter receives the mFragments list itself, so that list must be complete before
        // this runs.
        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        binding.viewpager.setOffscreenPageLimit(2);
        // attach() requires the adapter to be set on the ViewPager2 already, which is why
        // setAdapter comes first; the configurator is then called once per page to set its tab
        // text.
        new TabLayoutMediator(binding.tabs, binding.viewpager, new TabTitleConfigurator(1,this)).attach();
    }

    private void loadFragments(FragmentThreeBinding binding) {
        // Title for the leading ToolFragment page, keeping titles and mFragments the same length.
        titles.add(stringDecrypt("",70));
        mFragments.add(new ToolFragment());
        for (int i = 0; i < StartActivity.webList.size(); i++) {
            // Round-trips the entry's value through Gson: serializing it and parsing it back as a
            // list of string-keyed maps gives RecyclerFragment that shape whatever type was
            // stored, with numbers coming back as Double.
            mFragments.add(new RecyclerFragment((ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(StartActivity.webList.get(i).get(stringDecrypt("",70))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType())));
            titles.add(String.valueOf(StartActivity.webList.get(i).get(stringDecrypt("",70))));
        }
        // runOnUiThread lets the mode-1 task touch views even when this method runs on a worker
        // thread; it is posted only after both lists are filled.
        context .runOnUiThread(new FragmentLoadTask(this, binding, 1));
    }

    private void shareConfig(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(stringDecrypt("",70));
        sendIntent.putExtra(stringDecrypt("",70), String.valueOf(StartActivity.config.get(stringDecrypt("",70))));
        sendIntent.setType(stringDecrypt("",70));
        startActivity(Intent.createChooser(sendIntent, stringDecrypt("",70)));
    }

    public static void setupViewPager(ThreeFragment frag,FragmentThreeBinding binding){
        frag.initViewPager(binding);
    }
    public static void bindTabTitle(ThreeFragment frag,TabLayout.Tab tab, int position){
        frag.setTabText(tab, position);
    }
    public static void onShareClick(ThreeFragment frag,View view){
        frag.shareConfig(view);
    }

    public static void loadTabs(ThreeFragment frag,FragmentThreeBinding binding){
        frag.loadFragments(binding);
    }


    // Hex-decodes the input, then undoes a chained XOR keyed by the seed
    public static String stringDecrypt(String encrypt, int seed) {
        String ret = "";
        try {
            // Integer division drops an odd trailing character.
            int len = encrypt.length() / 2;
            char[] hex = encrypt.toCharArray();
            byte[] bytes = new byte[len];
            int k, j;
            for (int i = 0; i < len; i++) {
                k = i * 2;
                // The first character of each pair gives the high four bits through its index in
                // the lookup literal, and the second gives the low four.
                j = "".indexOf(hex[k]) << 4;
                bytes[i] = (byte) ("".indexOf(hex[k + 1]) | j);
            }
            // For seed 70 (0x46) the key is 0x46 ^ 0x75 = 0x33.
            byte key = (byte) (seed ^ 0x75);
            byte offset = (byte) (bytes[0] ^ 0x2f);
            bytes[0] = offset;
            for (int i = 1; i < len; i++) {
                // Each output byte is the previous output XOR the current input XOR the key; e.g.
                // inputs 0x41, 0x10 give 0x41 ^ 0x2f = 0x6e, then 0x6e ^ 0x10 ^ 0x33 = 0x4d.
                offset = (byte) (offset ^ bytes[i] ^ key);
                bytes[i] = offset;
            }
            ret = new String(bytes, "");
        } catch (Exception e) {
            // Any failure, including input under two characters where bytes[0] does not exist, is
            // only printed and leaves ret at its initial value.
            e.printStackTrace();
        }
        return ret;
    }
}
