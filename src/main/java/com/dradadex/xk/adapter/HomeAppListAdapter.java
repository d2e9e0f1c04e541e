/*
 * Turns each HashMap row into one ItemHomeAppListBinding item through the BaseAdapter hooks.
 * getItemViewType returns 0 for every row, onCreateView names the binding class for that type, and
 * onBindView fills it in. Each bind decodes the map keys and literal texts again with
 * stringDecrypt, so nothing is cached between binds. A row shows a name, a visible slanted label
 * on the primary color, and a 200x200 icon that Glide loads from a decoded prefix joined to a map
 * value.
 */
package com.dradadex.xk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemHomeAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class HomeAppListAdapter extends BaseAdapter<HashMap<String, Object>> {
	public HomeAppListAdapter(ArrayList<HashMap<String, Object>> _data) {
		super(_data);
    }

	// Decodes an obfuscated string: two characters form one byte, then each byte is XOR-chained with the key.
	public static String stringDecrypt(String encoded, int key) {
		try {
			// Two input characters make one byte, so 10 characters give 5 bytes and a lone
			// trailing character is ignored.
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int charIndex = index * 2;
				int high = "".indexOf(chars[charIndex]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
			}
			// The mask applies to every byte after the first; for key 87 (0x57), 0x57 XOR 0x60
			// gives 0x37.
			byte mask = (byte) (key ^ 0x60);
			byte previous = (byte) (bytes[0] ^ 0x48);
			bytes[0] = previous;
			// Each output byte depends on the byte decoded just before it, so the bytes must be
			// handled in order. For raw bytes 0x49, 0x37: the first becomes 0x49^0x48 = 0x01, the
			// second becomes 0x01^0x37^0x37 = 0x01.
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
	public int getItemViewType(int position, HashMap<String, Object> item) {
		return 0;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemHomeAppListBinding.class;
	}

	@Override
	public void onBindView(
		final ViewBinding viewBinding,
		final HashMap<String, Object> _data,
		final int _position,
		final int _viewType,
		final ArrayList<HashMap<String, Object>> _list
	) {
		ItemHomeAppListBinding holder = (ItemHomeAppListBinding) viewBinding;

		holder.name.setText(String.valueOf(_data.get(stringDecrypt("",87))));
		holder.st.setVisibility(View.VISIBLE);
		holder.st.setText(stringDecrypt("",87));
		holder.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
		// The image address is a decoded prefix followed by String.valueOf of a map value, so a
		// missing value adds the text "null". dontTransform with override(200, 200) loads at a
		// fixed size, and the memory cache stays on.
		Glide.with(context).load(stringDecrypt("",87).concat(String.valueOf(_data.get(stringDecrypt("",87))))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200)).into(holder.imageview1);
	}
}
