/*
 * Shows Aria's download tasks in a RecyclerView in reverse of the order Aria returns them, and
 * updates rows as task events arrive. initActivity styles the system bars, sets card corners and
 * the back button, then calls initData. initData registers with Aria, fills mData (the list
 * DownAdapter displays) and builds a two-entry switch panel whose entries each remove every task
 * and empty the list. The task callbacks hand each entity to the adapter and need initData to have
 * set mAdapter first.
 */
package com.dradadex.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.dradadex.xk.CallbackDispatcher;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.DownAdapter;
import com.dradadex.xk.adapter.SwitchListAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityDownBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownActivity extends BaseActivity<ActivityDownBinding> {
    private DownAdapter mAdapter;

    /**
     * The same list object is given to DownAdapter, so clearing it and notifying the adapter
     * empties the screen.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    private void onBackClick(View view) {
        onBackPressed();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registers this activity with Aria so task events can reach the callbacks below.
        Aria.download(context).register();
        // A cache this large keeps nearly every row's view bound instead of recycled.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> data = Aria.download(this).getTotalTaskList();
        // A null or empty result leaves mData empty; the adapter is still built, so later events
        // have somewhere to go.
        if (data != null && !data.isEmpty()){
            mData.addAll(data);
        }
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);
        // Exactly two entries; onSwitchItemClick compares against index 0 and index 1.
        String[] switchTitles = new String[] {stringDecrypt("", 81), stringDecrypt("", 81)};
        String[] switchText = new String[] {stringDecrypt("", 81), stringDecrypt("", 81)};
        ArrayList<HashMap<String, Object>> switchItems = new ArrayList<>();
        // Builds one map per entry, holding its title and text under two keys; the title key is
        // the one read back on click.
        for (int i = 0; i < switchTitles.length; i++){
            HashMap<String, Object> item = new HashMap<>();
            item.put(stringDecrypt("", 81), switchTitles[i]);
            item.put(stringDecrypt("", 81), switchText[i]);
            switchItems.add(item);
        }
        BaseAdapter<HashMap<String, Object>> switchAdapter = new SwitchListAdapter(switchItems);
        switchAdapter.setOnItemClickListener(new CallbackDispatcher(1, this, switchTitles));
        binding.switchRv.setAdapter(switchAdapter);
        binding.switchLayout.setOnClickListener(new ClickActionListener(this, 1));
        binding.iconCard.setOnClickListener(new ClickActionListener(this, 2));
    }

    private void onSwitchItemClick(String[] switchTitles, View view, HashMap<String, Object> item, int position) {
        // Hides the panel and runs the same transition as hideSwitchPanel before acting on the
        // choice.
        binding.switchLayout.setVisibility(View.INVISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.switchCard, binding.iconCard);
        // Two separate checks rather than if/else: an item matching neither title only closes the
        // panel and leaves tasks alone.
        if (switchTitles[0].equals(item.get(stringDecrypt("", 81)))){
            // The two entries differ only in the flag passed to removeAllTask.
            Aria.download(this).removeAllTask(false);
            // mData is cleared after removal because it backs the adapter; notifying without
            // clearing would keep showing removed tasks.
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
        if (switchTitles[1].equals(item.get(stringDecrypt("", 81)))){
            Aria.download(this).removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    private void showSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        // The reverse of hideSwitchPanel: the transition runs from iconCard to switchCard.
        UiHelper.transitionView(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    // Decodes the hex pairs, then undoes the chained XOR keyed by the second argument
    public static String stringDecrypt(String str, int key) {
        // Reads the input two characters at a time, so bLen is length / 2 and an odd trailing
        // character is ignored.
        try {
            String hexString = "";
            String bString = str;
            int bLen = bString.length() / 2;
            char[] cs = bString.toCharArray();
            byte[] b = new byte[bLen];
            for(int i = 0; i < bLen; i++) {
                b[i] = 0;
                int pos = i * 2;
                for(int j = 0; j < 2; j++) {
                    int p;
                    char c = cs[pos+j];
                    p = hexString.indexOf(c);
                    // Shifts the byte left by four and ORs in the character's position, building
                    // high nibble then low; for positions 3 then 10 the byte becomes (3 << 4) | 10
                    // = 58.
                    b[i] = (byte) (b[i] << 4);
                    b[i] = (byte) (p | b[i]);
                }
            }
            // k depends only on key and is used for every byte after the first; the first byte
            // uses a fixed constant instead.
            byte k = (byte) (key ^ 46);
            byte c = (byte) (b[0] ^ 66);
            b[0] = c;
            for(int i = 1; i < bLen; i++) {
                // Each output byte depends on the previously decoded byte, so decoding must run
                // strictly left to right.
                c = (byte) (b[i] ^ c ^ k);
                b[i] = c;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the listener classes
    public static void invokeSwitchItemClick(DownActivity activity, String[] switchTitles, View view, HashMap item, int position) {
        activity.onSwitchItemClick(switchTitles, view, item, position);
    }

    public static void invokeHideSwitchPanel(DownActivity activity, View view) {
        activity.hideSwitchPanel(view);
    }

    public static void invokeShowSwitchPanel(DownActivity activity, View view) {
        activity.showSwitchPanel(view);
    }

    public static void invokeBackClick(DownActivity activity, View view) {
        activity.onBackClick(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.blue);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false, 0.2F);
        // 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.init();
        binding.back.setOnClickListener(new ClickActionListener(this, 0));
        // cardOne gets 18 on two corners and 0 on the other two; cardTwo gets 24 on all four.
        UiHelper.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // Runs last; mAdapter stays null until it returns, so a task callback arriving earlier
        // would fail.
        initData();
    }

    public void onPre(DownloadTask task) {
        // Every state event except running goes through updateState.
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskFail(DownloadTask task) {
        // Only this callback checks for a null task or entity; the others dereference both
        // directly.
        if (task != null && task.getEntity() != null){
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Running events report progress, so they use setProgress rather than updateState.
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }
}
