/*
 * Feeds a list of fragments to a ViewPager2, one page per list entry. Page ids come from each
 * fragment's hashCode, so getItemId and containsItem agree on which fragment a page belongs to.
 */
package com.dradadex.xk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {
	
	private List<Fragment> mFragments;
	
	public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
		super(fragmentActivity);
		// Keeps the caller's list itself, not a copy, so later edits to that list change the
		// pages.
		mFragments = fragments;
	}
	
	public ViewPager2Adapter(@NonNull Fragment fragment, List<Fragment> fragments) {
		super(fragment);
		mFragments = fragments;
	}
	
	@NonNull
	@Override
	public Fragment createFragment(int i) {
		return mFragments.get(i);
	}
	
	@Override
	public int getItemCount() {
		return mFragments.size();
	}
	
	@Override
	public long getItemId(int position) {
		// Ids follow the fragment, not the position. If B moves from index 1 to 0, its id stays
		// B.hashCode(), and containsItem reports it present until B leaves the list.
		return mFragments.get(position).hashCode();
	}
	
	@Override
	public boolean containsItem(long itemId) {
		for (Fragment fragment : mFragments) {
			if (fragment.hashCode() == itemId) {
				return true;
			}
		}
		return false;
	}
}
