/*
 * Binds each map row into a single-image ItemHomeTools1Binding item, with one view type for all
 * rows. onBindView decodes a key, reads the matching map value as text, and builds a Glide request
 * with centerCrop and IMMEDIATE priority. It passes that request through
 * CommonHelpers.applyRoundedCorners and loads the result into imageview1.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemHomeTools1Binding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeTools1Adapter extends BaseAdapter<HashMap<String, Object>> {
	public HomeTools1Adapter(ArrayList<HashMap<String, Object>> _data) {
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
			// For key 15 (0x0f) the mask is 0x0f XOR 0x2d = 0x22.
			byte mask = (byte) (key ^ 0x2d);
			// The first byte is unmasked with a fixed constant only, and it seeds the chain for
			// the bytes after it.
			byte previous = (byte) (bytes[0] ^ 0x74);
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
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Every row shares view type 0, so onCreateView always gets the same type.
		return 0;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemHomeTools1Binding.class;
	}

	@Override
	public void onBindView(
		final ViewBinding viewBinding,
		final HashMap<String, Object> _data,
		final int _position,
		final int _viewType,
		final ArrayList<HashMap<String, Object>> _list
	) {
		ItemHomeTools1Binding holder = (ItemHomeTools1Binding) viewBinding;

		// String.valueOf turns a missing value into the text "null", which is handed to Glide as
		// it is, so a load failure shows up in Glide rather than here. centerCrop and priority are
		// set before the helper receives the request.
		CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("",15)))).centerCrop().priority(Priority.IMMEDIATE)).into(holder.imageview1);
	}
}
