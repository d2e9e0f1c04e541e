// Stand-in for BannerViewPager (not served): a ViewPager2 of banner pages that turns to the next page every few
// seconds while its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
    private static final long INTERVAL = 3000;
    private final ViewPager2 viewPager;
    private final Runnable loop = () -> handlePosition(this);
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(-1, -1));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public void create(List<T> data) {
        adapter.data.clear();
        adapter.data.addAll(data);
        viewPager.setAdapter(adapter);
        startLoop();
    }

    // turns to the next page, after the last to the first, and waits for the next turn
    public static void handlePosition(BannerViewPager<?> banner) {
        int count = banner.adapter == null ? 0 : banner.adapter.getItemCount();
        if (count > 1) {
            banner.viewPager.setCurrentItem((banner.viewPager.getCurrentItem() + 1) % count);
            banner.startLoop();
        }
    }

    private void startLoop() {
        removeCallbacks(loop);
        if (adapter != null && adapter.getItemCount() > 1) {
            postDelayed(loop, INTERVAL);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        removeCallbacks(loop);
    }
}
