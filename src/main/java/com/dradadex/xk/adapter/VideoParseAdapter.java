/*
 * Shows a list of string-keyed maps as rows inflated from ItemImageOneBinding. onCreateView names
 * the binding class for BaseAdapter to inflate, and onBindView sets the row's title text and
 * starts a Glide image load for that row. Map keys are computed by stringDecrypt with key 37 on
 * every bind rather than stored.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemImageOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoParseAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	public VideoParseAdapter(ArrayList<HashMap<String, Object>> data) {
		super(data);
	}
	
	// Decodes an obfuscated string constant.
	public static String stringDecrypt(String encoded, int key) {
		try {
			// Two characters form one byte: the first gives the high four bits through its index
			// in a lookup string, and the second gives the low four. An odd trailing character is
			// dropped.
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int pos = index * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x78);
			byte value = (byte) (bytes[0] ^ 0x32);
			bytes[0] = value;
			// Each byte after the first becomes the previous output XOR the input byte XOR mask,
			// so every byte depends on all the bytes before it.
			for (int index = 1; index < length; index++) {
				value = (byte) (value ^ bytes[index] ^ mask);
				bytes[index] = value;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			// Failures do not propagate to the bind code.
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Every row shares view type 0, matching the single binding class from onCreateView.
		return 0;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageOneBinding.class;
	}
	
	@Override
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
		var binding = (ItemImageOneBinding) viewBinding;
		binding.title.setText(String.valueOf(item.get(stringDecrypt("", 37))));
		CommonHelpers.applyRoundedCorners(Glide
				.with(context)
				.load(String.valueOf(item.get(stringDecrypt("", 37))))
				.centerCrop()
				.priority(Priority.IMMEDIATE))
				.into(binding.image);
	}
}
