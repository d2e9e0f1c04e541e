// Stand-in for EasyFloat's FloatConfig (EasyFloat is not served): how a floating view is made and shown.
package com.lzf.easyfloat.data;

import android.animation.Animator;
import android.view.View;

import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import floatpattern.FloatShowPattern;
import floatpattern.FloatSidePattern;
import kotlin.Pair;

public class FloatConfig {
    public Integer layoutId;
    public View layoutView;
    public String floatTag;
    public boolean dragEnable = true;
    public boolean hasEditText;
    // when false the float starts below the status bar
    public boolean immersionStatusBar;
    public FloatShowPattern showPattern = FloatShowPattern.CURRENT_ACTIVITY;
    public FloatSidePattern sidePattern = FloatSidePattern.DEFAULT;
    public int gravity;
    public Pair<Integer, Integer> offsetPair = new Pair<>(0, 0);
    public boolean widthMatch;
    public boolean heightMatch;
    public Animator floatAnimator;
    public OnInvokeView invokeView;
    public OnDisplayHeight displayHeight;
    public OnFloatCallbacks callbacks;
}
