/*
 * Handles a refresh reply for the first music list. It ends the refresh animation, parses the body
 * into a map and makes one entry, read as a list of maps, the fragment's list. A new
 * MusicOneAdapter is built on that list with an item-click listener and set on the RecyclerView
 * under an animated transition, replacing what was shown. JSON syntax and null-pointer errors are
 * only logged, and the old adapter stays in place.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.MusicOneAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentMusicOneBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.app.activity.tools.ToolCallbackDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicOneRefreshCallback extends ResponseReader {
	public final MusicOneFragment fragment;
	public final FragmentMusicOneBinding binding;
	
	public MusicOneRefreshCallback(MusicOneFragment fragment, FragmentMusicOneBinding binding) {
		super(1);
		this.fragment = fragment;
		this.binding = binding;
	}
	
	/**
	 * Decodes a lowercase hex key with the same chained XOR as the game-list callback, using 94
	 * and 97 as constants. Empty input returns an empty string.
	 */
	public static String decode(String hex) {
		try {
			int len = hex.length() / 2;
			char[] chars = hex.toCharArray();
			byte[] data = new byte[len];
			for (int i = 0; i < len; i++) {
				data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2])) << 4) |
						("0123456789abcdef".indexOf(chars[i * 2 + 1])));
			}
			byte xorKey = 94;
			byte magic = 97;
			byte prev = (byte) (data[0] ^ xorKey);
			data[0] = prev;
			for (int i = 1; i < len; i++) {
				byte curr = data[i];
				data[i] = (byte) (prev ^ curr ^ magic);
				prev = data[i];
			}
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public final void onSuccess(Object response) {
		String responseBody = (String) response;
		MusicOneFragment fragment = this.fragment;
		FragmentMusicOneBinding binding = this.binding;
		
		// Refresh is marked successful before parsing, so a malformed body still stops the
		// spinner.
		binding.getRoot().finishRefresh(true);
		try {
			HashMap<String, Object> data = new Gson().fromJson(
					responseBody,
					new TypeToken<HashMap<String, Object>>() {
					}.getType()
			);
			
			ArrayList<HashMap<String, Object>> list =
					new Gson().fromJson(
							new Gson().toJson(data.get(decode("3f62707e647b66"))),
							new TypeToken<ArrayList<HashMap<String, Object>>>() {
							}.getType()
					);
			// The load-more callback later appends to the list returned by getListmap and
			// announces new rows on this adapter.
			MusicOneFragment.setListmap(fragment, list);
			// The transition starts before setAdapter, so the swap is animated.
			TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
			BaseAdapter<HashMap<String, Object>> adapter = new MusicOneAdapter(MusicOneFragment.getListmap(fragment));
			// Item clicks go through a dispatcher built from 26 and this callback.
			adapter.setOnItemClickListener(new ToolCallbackDispatcher(26, this));
			binding.rv.setAdapter(adapter);
			
		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onFailure(Exception e) {
		// Only the refresh state is reported as failed; the current list and adapter stay
		// unchanged.
		binding.getRoot().finishRefresh(false);
	}
}
