/*
 * Keeps FiveFragment's category list in step with its ViewPager2. Each page selection marks the
 * same position as selected in the category adapter, scrolls the side list to that position and
 * then calls resetClickScroll.
 */
package com.dradadex.app.fragment;

import androidx.viewpager2.widget.ViewPager2;

import com.dradadex.xk.databinding.FragmentFiveBinding;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
	public final FiveFragment fragment;
	
	public PageChangeCallback(FiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageSelected(int position) {
		FiveFragment.getCategoryAdapter(this.fragment).setSelectPosition(position);
		((FragmentFiveBinding) this.fragment.binding).flRv.smoothScrollToPosition(position);
		FiveFragment.resetClickScroll(this.fragment);
	}
}
