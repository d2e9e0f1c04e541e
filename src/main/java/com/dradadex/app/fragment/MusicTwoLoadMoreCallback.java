/*
 * Appends the next page of the second music list. Unlike the first list, the body is a bare JSON
 * array of objects and is parsed straight into a list of maps. The batch is stored as the
 * fragment's extra list and added to its main list before the inserted range is announced. On
 * failure the page number is lowered by one.
 */
package com.dradadex.app.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MusicTwoLoadMoreCallback extends ResponseReader {
	public final MusicTwoFragment fragment;
	public final FragmentMusicTwoBinding binding;
	
	public MusicTwoLoadMoreCallback(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
		super(1);
		this.fragment = fragment;
		this.binding = binding;
	}
	
	@Override
	public final void onSuccess(Object response) {
		String responseBody = (String) response;
		MusicTwoFragment fragment = this.fragment;
		FragmentMusicTwoBinding binding = this.binding;
		
		// Loading is ended before parsing, so an error below cannot leave the footer spinning.
		binding.getRoot().finishLoadMore(true);
		try {
			
			ArrayList<HashMap<String, Object>> data = new Gson().fromJson(
					responseBody,
					new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
			MusicTwoFragment.setMoreList(fragment, data);
			
			// A null batch makes addAll throw a NullPointerException, which the catch logs; no
			// rows are added.
			MusicTwoFragment.getList(fragment).addAll(MusicTwoFragment.getMoreList(fragment));
			binding.rv.setItemViewCacheSize(MusicTwoFragment.getList(fragment).size());
			// The start index is the total size minus the batch size, which is the first new row.
			Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(MusicTwoFragment.getList(fragment).size() - MusicTwoFragment.getMoreList(fragment).size(), MusicTwoFragment.getMoreList(fragment).size());
		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onFailure(Exception e) {
		binding.getRoot().finishLoadMore(false);
		MusicTwoFragment.setPage(fragment, MusicTwoFragment.getPage(fragment) - 1);
	}
}
