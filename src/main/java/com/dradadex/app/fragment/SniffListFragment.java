/*
 * Keeps one list of sniffed items for one page of the search screen and shows it in a
 * RecyclerView, while subclasses supply the adapter and the tap action. Items can arrive before
 * the view exists: addImages only stores them then, and onInitView later builds the adapter over
 * the same list, so they appear once the list is bound. removeDataAll empties the list when a new
 * page starts.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentRecyclerBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 嗅探到的文件列表；子类给出列表的适配器和点开一项的做法
 */
public abstract class SniffListFragment extends BaseFragment<FragmentRecyclerBinding> {
    /**
     * The adapter is handed this list by reference, so adds and clears here are the adapter's data
     * without copying; final keeps that shared reference from ever changing.
     */
    private final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private BaseAdapter<HashMap<String, Object>> adapter;

    protected abstract BaseAdapter<HashMap<String, Object>> newAdapter(ArrayList<HashMap<String, Object>> items);

    protected abstract void open(View v, HashMap<String, Object> item);

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentRecyclerBinding binding, FragmentActivity activity) {
        // A new adapter is built on every view creation, always over the same items list, so items
        // stored earlier show up at once.
        adapter = newAdapter(items);
        adapter.setOnItemClickListener((v, position, item) -> open(v, item));
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {

    }

    // A file the page loaded; SniffWebViewClient's step calls this on the main thread
    public void addImages(HashMap<String, Object> item) {
        items.add(item);
        if (adapter != null) {
            // The item was just appended, so its position is size - 1: with three items the new
            // one sits at 2.
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    // A new page started: its files replace the last page's
    public void removeDataAll() {
        items.clear();
        if (adapter != null) {
            // A full refresh, because every row is gone at once.
            adapter.notifyDataSetChanged();
        }
    }
}
