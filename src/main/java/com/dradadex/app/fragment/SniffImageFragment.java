package com.dradadex.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradadex.app.FourClickListener;
import com.dradadex.xk.adapter.ImageSniffAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentRecyclerBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 嗅探到的图片，点开用看图的应用打开
 */
public class SniffImageFragment extends BaseFragment<FragmentRecyclerBinding> {
    private final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private ImageSniffAdapter adapter;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentRecyclerBinding binding, FragmentActivity activity) {
        adapter = new ImageSniffAdapter(items);
        adapter.setOnItemClickListener((v, position, item) -> open(v, item));
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {

    }

    private void open(View v, HashMap<String, Object> item) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(item.get(FourClickListener.decode("f5297e0b3b78")))));
        startActivity(intent);
    }

    // A file the page loaded; SniffWebViewClient's step calls this on the main thread
    public void addImages(HashMap<String, Object> item) {
        items.add(item);
        if (adapter != null) {
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    // A new page started: its files replace the last page's
    public void removeDataAll() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
