/*
 * Declares the events a sheet reports: state changes as ints, slide progress as a float offset,
 * and a layout hook.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

/**
 * Subclasses must handle both the int-state and the float-offset callbacks. The single-view hook
 * does nothing by default.
 */
public abstract class SheetCallbackBase
{
    public abstract void onStateChanged(final View view, final int state);
    
    public abstract void onSlide(final View view, final float slideOffset);
    
    public void onLayout(final View view) {
    }
}
