/*
 * Binds related-game entries, each a HashMap, into ItemAppBinding rows that show an icon and a
 * name. BaseAdapter inflates the binding class returned by onCreateView and calls onBindView per
 * row. Every row has view type 0.
 */
package com.dradadex.xk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dradadex.app.GameDetailsActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemAppBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏详情页下方的相关游戏：图标和名称，四列网格
 */
public class GameAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    public GameAppAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemAppBinding bind = (ItemAppBinding) binding;
        // The text and the image source both come from the value under the key returned by
        // GameDetailsActivity.stringDecrypt for 82. A missing value becomes the text "null"
        // through String.valueOf.
        bind.txt1.setText(String.valueOf(item.get(GameDetailsActivity.stringDecrypt("", 82))));
        // context is non-null here because BaseAdapter sets it when the first view holder is
        // created.
        Glide.with(context).load(String.valueOf(item.get(GameDetailsActivity.stringDecrypt("", 82)))).centerCrop().into(bind.tp1);
    }
}
