/*
 * Binds string-keyed maps to ItemImageVxatBinding rows. One value is loaded as an image through
 * Glide, and two values are rendered as compact HTML into the name and content views. BaseAdapter
 * inflates the class from onCreateView and calls onBindView for each row, and every map key comes
 * from stringDecrypt with key 65.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	public VxatAppAdapter(ArrayList<HashMap<String, Object>> data) {
		super(data);
	}
	
	// Decodes an obfuscated string constant.
	public static String stringDecrypt(String encoded, int key) {
		try {
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int pos = index * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			// For key 65 (0x41), mask is 0x41 ^ 0x37 = 0x76, and each byte after the first is
			// XORed with it and with the previous output.
			byte mask = (byte) (key ^ 0x37);
			byte value = (byte) (bytes[0] ^ 0x76);
			bytes[0] = value;
			for (int index = 1; index < length; index++) {
				value = (byte) (value ^ bytes[index] ^ mask);
				bytes[index] = value;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Each position gets a distinct view type, yet every type inflates the same binding class.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageVxatBinding.class;
	}
	
	@Override
	@SuppressLint("CheckResult")
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
		var binding = (ItemImageVxatBinding) viewBinding;
		// Integer.MIN_VALUE in override is Glide's Target.SIZE_ORIGINAL, so the request targets
		// the image's own dimensions instead of the view's.
		CommonHelpers.applyRoundedCorners(Glide
				.with(context)
				.load(String.valueOf(item.get(stringDecrypt("", 65))))
				.centerCrop()
				.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
				.priority(Priority.IMMEDIATE))
				.into(binding.image);
		// String.valueOf turns a missing value into the text "null", which fromHtml then shows as
		// is. FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
		binding.name.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 65))), HtmlCompat.FROM_HTML_MODE_COMPACT));
		binding.content.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 65))), HtmlCompat.FROM_HTML_MODE_COMPACT));
	}
}
