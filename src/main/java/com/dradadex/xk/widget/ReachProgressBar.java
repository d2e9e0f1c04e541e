/*
 * A ProgressBar built with the platform horizontal style; setReachBarColor tints the progress
 * layer with one color for every state.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，已达部分的颜色可改
 */
public class ReachProgressBar extends ProgressBar {

    public ReachProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setReachBarColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
