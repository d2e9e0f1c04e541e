/*
 * One object serves as both an adapter's item listener and a Material slider's label formatter.
 * Each call is passed with the stored fragment to a static SniffAudioFragment method.
 */
package com.dradadex.app.fragment;

import android.view.View;

import com.google.android.material.slider.LabelFormatter;
import com.dradadex.xk.base.BaseItemListener;

import java.util.HashMap;

public final class SniffAdapterListener implements BaseItemListener, LabelFormatter {

    public final SniffAudioFragment fragment;

    public SniffAdapterListener(SniffAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        return SniffAudioFragment.formatProgress(fragment, value);
    }

    /**
     * The item must be a HashMap or the cast throws. Note that position is passed after the item.
     */
    @Override
    public void onItemClick(View anchor, int position, Object item) {
        SniffAudioFragment.onItemAction(fragment, anchor, (HashMap) item, position);
    }
}
