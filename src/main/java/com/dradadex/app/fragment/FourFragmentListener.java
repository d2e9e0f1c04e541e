package com.dradadex.app.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.utils.SixIntCallback;

import java.util.HashMap;

/**
 * One class serves two callback roles. The constructor used decides what thiz and arg hold, and
 * a method from another role throws ClassCastException.
 */
public final class FourFragmentListener implements BaseItemListener, SixIntCallback {
    public final int index;
    public final Object thiz;
    public final Object arg;

    public FourFragmentListener(FourFragment arg1, AlertDialog arg2, int index) {
        this.thiz = arg1;
        this.arg = arg2;
        this.index = index;
    }

    @Override
    public void onItemClick(View itemView, int position, Object object) {
        FourFragment.selectIcon((FourFragment) thiz, (AlertDialog) arg, index, itemView, (HashMap<String, Object>) object, position);
    }

    // Writes one palette-mapped ARGB pixel into the target array.
    @Override
    public void accept(int width, int height, int a, int r, int g, int b) {
        ((int[]) thiz)[index * height + width] = Color.argb(a, ((int[]) arg)[r], ((int[]) arg)[g], ((int[]) arg)[b]);
    }

    public FourFragmentListener(int[] obj0, int[] obj1, int index) {
        this.thiz = obj0;
        this.index = index;
        this.arg = obj1;
    }
}
