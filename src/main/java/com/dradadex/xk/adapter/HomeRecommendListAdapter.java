/*
 * Shows recommended app rows in either a linear or a grid layout, chosen for the whole list by the
 * isLinear flag. setLinear changes the flag and rebinds everything. getItemViewType turns the flag
 * into TYPE_LINE or TYPE_GRID for every row, and onCreateView maps that type to its binding class.
 * onBindView then casts to the same class. Both layouts show a name, a size, content text and a
 * Glide icon. The linear row also restyles the name and hides extra views.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemAppListBinding;
import com.dradadex.xk.databinding.ItemAppListGridBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class HomeRecommendListAdapter extends BaseAdapter<HashMap<String, Object>> {

	/**
	 * These view-type values must agree across getItemViewType, onCreateView and onBindView,
	 * because onBindView casts the binding according to _viewType.
	 */
	private final int TYPE_LINE = 0;
	private final int TYPE_GRID = 1;
	/**
	 * Starts true, so rows use the linear layout until setLinear(false) is called.
	 */
	boolean isLinear = true;

	public HomeRecommendListAdapter(ArrayList<HashMap<String, Object>> _data) {
		super(_data);
	}

	// Decodes an obfuscated string: two characters form one byte, then each byte is XOR-chained with the key.
	public static String stringDecrypt(String encoded, int key) {
		try {
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int charIndex = index * 2;
				int high = "".indexOf(chars[charIndex]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
			}
			// For key 1 the mask is 1 XOR 0xa = 0xb.
			byte mask = (byte) (key ^ 0xa);
			byte previous = (byte) (bytes[0] ^ 0x59);
			bytes[0] = previous;
			for (int index = 1; index < length; index++) {
				previous = (byte) (previous ^ bytes[index] ^ mask);
				bytes[index] = previous;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		// Any type other than TYPE_GRID falls back to the linear binding.
		if (viewType == TYPE_GRID) {
			return ItemAppListGridBinding.class;
		} else {
			return ItemAppListBinding.class;
		}
	}

	private <T extends ViewBinding> void bindCommon(
			final T commonViewBinding,
			final HashMap<String, Object> _data
	) {

	}

	@SuppressLint("NotifyDataSetChanged")
	public void setLinear(boolean linear) {
		this.isLinear = linear;
		// Changing the flag changes the view type of every row, so a full rebind is needed rather
		// than per-item notifications.
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// The type depends only on the flag, never on the position or the item.
		if (isLinear) {
			return TYPE_LINE;
		} else {
			return TYPE_GRID;
		}
	}

	@Override
	public void onBindView(
		final ViewBinding viewBinding,
		final HashMap<String, Object> _data,
		final int _position,
		final int _viewType,
		final ArrayList<HashMap<String, Object>> _list
	)
	{
        // _viewType is the type the binding was created for, so this branch matches the class
        // chosen in onCreateView.
        if (_viewType == TYPE_GRID) {
            ItemAppListGridBinding grid = (ItemAppListGridBinding) viewBinding;
            grid.name.setText(String.valueOf(_data.get(stringDecrypt("",1))));
            // The size value is cast directly, so it must be a CharSequence or null, or a
            // ClassCastException is thrown. The other fields go through String.valueOf, which
            // shows a missing value as "null".
            grid.size.setText((CharSequence) _data.get(stringDecrypt("",1)));
            grid.content.setText(String.valueOf(_data.get(stringDecrypt("",1))));
            grid.st.setVisibility(View.GONE);
            Glide.with(context).load(_data.get(stringDecrypt("",1))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200)).into(grid.imageview1);
            // Returning here keeps a grid binding from reaching the linear cast below.
            return;
        }
        ItemAppListBinding holder = (ItemAppListBinding) viewBinding;

        holder.name.setText(String.valueOf(_data.get(stringDecrypt("",1))));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the name is set to 15sp.
        holder.name.setTextSize(2, (float)15);
        holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.size.setText((CharSequence) _data.get(stringDecrypt("",1)));
        holder.content.setText(String.valueOf(_data.get(stringDecrypt("",1))));
        holder.st.setVisibility(View.GONE);
        // The linear row hides these views from the shared layout on every bind, so recycled rows
        // never show them.
        holder.free.setVisibility(View.GONE);
        holder.materialbutton1.setVisibility(View.GONE);
        // The raw map value is passed to Glide without String.valueOf, so Glide works out how to
        // load it from the object's runtime type.
        Glide.with(context).load(_data.get(stringDecrypt("",1))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200)).into(holder.imageview1);
    }
}
