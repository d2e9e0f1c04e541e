/*
 * Builds one Glide request per ItemWallOneBinding row from a map value with a suffix appended, and
 * loads the result into the row image. BaseAdapter inflates the class from onCreateView and calls
 * onBindView for each row. Both the key and the suffix come from stringDecrypt with key 57.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemWallOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class WallOneAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	public WallOneAdapter(ArrayList<HashMap<String, Object>> data) {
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
			byte mask = (byte) (key ^ 0x79);
			byte value = (byte) (bytes[0] ^ 0x48);
			bytes[0] = value;
			// With input bytes b0, b1 and b2, the output is c0 = b0 ^ 0x48, c1 = c0 ^ b1 ^ mask,
			// c2 = c1 ^ b2 ^ mask, so decoding must run front to back.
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
		// Each position gets its own view type, while the layout stays the same.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemWallOneBinding.class;
	}
	
	@Override
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
		var binding = (ItemWallOneBinding) viewBinding;
		// String concatenation turns a missing value into "null" followed by the suffix, so a load
		// is still attempted.
		com.bumptech.glide.RequestBuilder request = Glide.with(context).load(item.get(stringDecrypt("", 57)) + stringDecrypt("", 57));
		// CENTER_OUTSIDE keeps the decoded bitmap at least as large as the target on both sides,
		// which CenterCrop then trims. MIN_VALUE is Glide's SIZE_ORIGINAL. The raw RequestBuilder
		// casts are needed because request is declared without a type argument.
		CommonHelpers.applyRoundedCorners((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.downsample(DownsampleStrategy.CENTER_OUTSIDE).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE)).into(binding.image);
	}
}
