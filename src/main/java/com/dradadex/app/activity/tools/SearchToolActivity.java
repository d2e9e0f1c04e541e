/*
 * Searchable list of tool titles. initActivity copies the seven ToolsActivity title arrays into
 * list, wraps each title in a one-entry map in listmap, and shows them in a two-column grid
 * through ToolAdapter. filter builds a fresh arrayList of the matching entries from the untouched
 * listmap and passes it to the adapter. Tapping an item copies its title.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.ToolAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivitySearchToolBinding;

import util.CopyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchToolActivity extends BaseActivity<ActivitySearchToolBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Raw titles. Its size is compared with listmap in filter to confirm that setup completed.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ToolAdapter toolAdapter;
    /**
     * The subset currently shown. It starts as the very same object as listmap and is replaced by
     * a new list on every filter call.
     */
    private ArrayList<HashMap<String, Object>> arrayList;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);

        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21, 0.2f);
        immersionBar.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 0x59));
        binding.ctl.setSubtitle(stringDecrypt("", 0x59));

        binding.toolbar.setNavigationOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(29, this));
        // A cache size of 9999 lets the RecyclerView keep up to that many off-screen item views
        // instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        try {
            map.clear();
            list.clear();
            listmap.clear();
            Collections.addAll(list, ToolsActivity.title1);
            Collections.addAll(list, ToolsActivity.title2);
            Collections.addAll(list, ToolsActivity.title3);
            Collections.addAll(list, ToolsActivity.title4);
            Collections.addAll(list, ToolsActivity.title5);
            Collections.addAll(list, ToolsActivity.title6);
            Collections.addAll(list, ToolsActivity.title7);
            for (int i = 0; i < list.size(); i++) {
                // A new map is needed for each title. Reusing one map would make every row share a
                // single entry holding the last title.
                map = new HashMap<>();
                map.put(stringDecrypt("", 0x59), list.get(i));
                listmap.add(map);
            }
            arrayList = listmap;
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so items
            // fill two columns and scroll downward.
            binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            toolAdapter = new ToolAdapter(listmap);
            toolAdapter.setOnItemClickListener(new ToolCallbackDispatcher(8, this));
            binding.rv.setAdapter(toolAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.textInputEditText.addTextChangedListener(new com.dradadex.app.SearchTextWatcher(this, 11));
    }

    public void filter(String text) {
        arrayList = new ArrayList<>();
        // Filtering runs only once listmap holds one entry per title, that is, after initActivity
        // has filled both lists.
        if (listmap.size() == list.size()) {
            for (int i = 0; i < listmap.size(); i++) {
                // The test is a case-insensitive substring match in the default locale. For
                // example, the query "LER" matches a title "Ruler" because "ruler" contains "ler".
                // An empty query matches every entry.
                if (String.valueOf(listmap.get(i).get(stringDecrypt("", 0x59))).toLowerCase().contains(text.toLowerCase())) {
                    arrayList.add(listmap.get(i));
                }
            }
            toolAdapter.refreshData(arrayList);
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onItemClick(View view, HashMap map, int position) {
        // The clicked row's title comes from the map argument, which shadows the field.
        CopyUtils.copyText(context, String.valueOf(map.get(stringDecrypt("", 0x59))));
    }

    // Decodes hex-encoded, XOR-chained string data
    public static String stringDecrypt(String input, int param) {
        try {
            int dataLength = input.length() / 2;
            char[] charArray = input.toCharArray();
            byte[] intdata = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                intdata[i] = (byte) ((("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[i * 2 + 1])));
            }
            // Same scheme as RubbishActivity's decoder with other constants. For param 0x59, the
            // key is 0x59 ^ 0x32 = 0x6b, and the first byte is masked with 0x3b.
            byte key = (byte) (param ^ 0x32);
            byte result = (byte) (intdata[0] ^ 0x3b);
            intdata[0] = result;
            for (int i = 1; i < dataLength; i++) {
                result = (byte) (result ^ intdata[i] ^ key);
                intdata[i] = result;
            }
            return new String(intdata, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These static accessors give classes outside this one access to the private list, adapter and
     * handlers.
     */
    public static ArrayList getListmap(SearchToolActivity activity) {
        return activity.listmap;
    }

    public static void callNavigationClick(SearchToolActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    public static ToolAdapter getToolAdapter(SearchToolActivity activity) {
        return activity.toolAdapter;
    }

    public static void callItemClick(SearchToolActivity activity, View view, HashMap map, int position) {
        activity.onItemClick(view, map, position);
    }

}
