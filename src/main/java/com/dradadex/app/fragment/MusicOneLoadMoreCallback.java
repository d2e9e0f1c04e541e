/*
 * Appends the next batch of the first music list after a load-more request. The JSON body is
 * parsed into a map, and the entry named by decodeKey is read as a list of maps. That batch is
 * stored as the fragment's extra list and added to its main list, and the RecyclerView is told
 * only about the inserted range. On failure the fragment's page number is lowered by one.
 */
package com.dradadex.app.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentMusicOneBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MusicOneLoadMoreCallback extends ResponseReader {
	public final MusicOneFragment fragment;
	public final FragmentMusicOneBinding binding;
	
	public MusicOneLoadMoreCallback(MusicOneFragment fragment, FragmentMusicOneBinding binding) {
		super(1);
		this.fragment = fragment;
		this.binding = binding;
	}
	
	/**
	 * Uses the same hex-then-chained-XOR scheme as decode in the other callbacks, with its own
	 * constants and a fixed input, so it always returns the same key.
	 */
	public static String decodeKey() {
		try {
			String hex = "0d190b051f001d";
			int len = hex.length() / 2;
			byte[] data = new byte[len];
			for (int i = 0; i < len; i++) {
				data[i] = (byte) (("0123456789abcdef".indexOf(hex.charAt(i * 2)) << 4) |
						"0123456789abcdef".indexOf(hex.charAt(i * 2 + 1)));
			}
			byte magic = 26;
			byte xorKey = 108;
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
		// Loading is ended before parsing, so the footer stops even when the code below throws.
		binding.getRoot().finishLoadMore(true);
		try {
			HashMap<String, Object> data = new Gson().fromJson(
					responseBody,
					new TypeToken<HashMap<String, Object>>() {
					}.getType()
			);
			
			ArrayList<HashMap<String, Object>> list =
					new Gson().fromJson(
							new Gson().toJson(data.get(decodeKey())),
                            new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()
                    );
			// A null batch makes addAll throw a NullPointerException, which the catch below logs;
			// the main list is then left unchanged.
			MusicOneFragment.setMorelistmap(fragment, list);
			
			MusicOneFragment.getListmap(fragment).addAll(MusicOneFragment.getMorelistmap(fragment));
			// The cache size follows the list size, so every row stays cached.
			binding.rv.setItemViewCacheSize(MusicOneFragment.getListmap(fragment).size());
			// The insert starts at the old size. With 20 rows held and 10 new, the size becomes
			// 30, and rows 20 to 29 are announced.
			Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(MusicOneFragment.getListmap(fragment).size() - MusicOneFragment.getMorelistmap(fragment).size(), MusicOneFragment.getMorelistmap(fragment).size());

		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onFailure(Exception e) {
		binding.getRoot().finishLoadMore(false);
		// Reports loading as failed and lowers the fragment's page number by one.
		MusicOneFragment.setPage(fragment, MusicOneFragment.getPage(fragment) - 1);
	}
}
