/*
 * Smooth scroller for RecyclerView that takes longer per pixel than the usual speed.
 */
package com.dradadex.app.fragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
        public SlowSmoothScroller(Context context) {
            super(context);
        }

        /**
         * At 480 dpi this gives 50/480 ≈ 0.104 ms per pixel, so 1000 px take about 104 ms.
         */
        @Override
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 设置滚动速度，值越大滚动越慢
            return 50f / displayMetrics.densityDpi;
        }
    }
