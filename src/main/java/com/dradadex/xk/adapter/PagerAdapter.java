/*
 * Supplies a fixed list of fragments to a ViewPager, with optional tab titles matched to them by
 * index.
 */
package com.dradadex.xk.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	/**
	 * When given, needs an entry for every fragment index, or getPageTitle throws
	 * IndexOutOfBoundsException.
	 */
	private List<String> tab;

	public PagerAdapter(@NonNull FragmentManager fm,
						List<Fragment> fragments) {
		this(fm, fragments, null);
	}

    public PagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> tab) {
		super(fm);
        this.fragments = fragments;
        this.tab = tab;
    }

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		// Without titles it falls back to the base class, which returns null.
		if (tab != null) return tab.get(position);
		else return super.getPageTitle(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	/**
	 * Skipping super leaves the fragment attached when its page leaves the offscreen range, so its
	 * view is kept.
	 */
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		
	}
}
