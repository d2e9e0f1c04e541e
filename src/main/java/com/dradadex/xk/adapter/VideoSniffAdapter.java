/*
 * Binds sniffed video entries, each a string-keyed map, to ItemVideoSniffBinding rows. The name, a
 * fixed content line and a formatted size are set directly, while the thumbnail is produced away
 * from the bind call. onBindView submits an ActionRunnable built from this adapter, the item and
 * the binding. runThumbnailTask and loadThumbnail extract a frame with UiHelper.extractVideoFrame
 * and post a ResultRunnableDispatcher to the UI thread, and postBitmap and bindImageBitmap put a
 * bitmap on the row image.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.ResultRunnableDispatcher;
import androidx.viewbinding.ViewBinding;

import com.dradadex.app.ActionRunnable;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemVideoSniffBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	public VideoSniffAdapter(ArrayList<HashMap<String, Object>> data) {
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
			// For key 43 (0x2B), mask is 0x2B ^ 0x58 = 0x73, and it is XORed into every byte after
			// the first.
			byte mask = (byte) (key ^ 0x58);
			byte value = (byte) (bytes[0] ^ 0x68);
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
		// Returning the position gives each row its own view type, but onCreateView ignores the
		// type, so every type inflates the same layout.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemVideoSniffBinding.class;
	}
	
	@Override
	@SuppressLint("CheckResult")
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
		var binding = (ItemVideoSniffBinding) viewBinding;
		
		ActionRunnable task = new ActionRunnable(this, item, binding, 6);
		// A new cached thread pool is created on every bind and receives the task, so onBindView
		// returns without waiting for the thumbnail.
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.execute(task);
		
		binding.name.setText(String.valueOf(item.get(stringDecrypt("", 43))));
		binding.content.setText(stringDecrypt("", 43));
		// The stored size text has a substring replaced before parsing, then Math.round turns the
		// double into a long for UiHelper.formatFileSize, so 1536.6 becomes 1537. A value that
		// does not parse throws NumberFormatException out of onBindView.
		binding.size.setText(UiHelper.formatFileSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 43))).replace(stringDecrypt("", 43), stringDecrypt("", 43))))));
	}
	
	private void loadThumbnail(HashMap item, ItemVideoSniffBinding binding) {
		// Frame extraction runs on whatever thread calls this method, and only the bitmap is
		// handed over through runOnUiThread, because views may only be changed on the main thread.
		// The cast requires context to be an Activity.
		Bitmap bitmap = UiHelper.extractVideoFrame(String.valueOf(item.get(stringDecrypt("", 43))));
		((Activity) context).runOnUiThread(new ResultRunnableDispatcher(27, binding, bitmap));
	}
	
	/**
	 * Touches the view directly, so callers must already be on the main thread.
	 */
	private static void bindImageBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
		binding.image.setImageBitmap(bitmap);
	}
	
	// Entry points for the runnables posted from onBindView and loadThumbnail.
	public static void postBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
		bindImageBitmap(binding, bitmap);
	}
	
	/**
	 * Static bridge that lets code outside this class reach the private loadThumbnail.
	 */
	public static void runThumbnailTask(VideoSniffAdapter adapter, HashMap item, ItemVideoSniffBinding binding) {
		adapter.loadThumbnail(item, binding);
	}
}
