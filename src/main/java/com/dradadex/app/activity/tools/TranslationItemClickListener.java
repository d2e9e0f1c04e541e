package com.dradadex.app.activity.tools;

import android.view.View;
import android.widget.AdapterView;

/**
 * List item listener for TranslationActivity that passes the whole item-click call to the
 * source-list handler for mode 0 and to the result-list handler otherwise.
 */
public final class TranslationItemClickListener implements AdapterView.OnItemClickListener {
    public final TranslationActivity activity;
    public final int mode;

    public TranslationItemClickListener(TranslationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All four callback arguments are forwarded unchanged, so the handlers see the same
        // parent, view, position and id.
        switch (mode) {
            case 0: {
                TranslationActivity.onSourceItemClick(activity, parent, view, position, id);
                break;
            }
            default: {
                TranslationActivity.onResultItemClick(activity, parent, view, position, id);
                break;
            }
        }
    }
}
