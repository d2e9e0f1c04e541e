package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * Click listener for {@code QqPrivilegeActivity}; {@code kind} selects which of the
 * activity's handlers receives the click.
 */
public final class QqPrivilegeClickListener implements View.OnClickListener {

    public final int kind;
    public final QqPrivilegeActivity activity;

    /**
     * Argument order is activity first, then kind.
     */
    public QqPrivilegeClickListener(QqPrivilegeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is distinguished. Any other kind runs expandTopLists.
        switch (kind) {
            case 0:
                QqPrivilegeActivity.performGroupDrawerToggle(activity, v);
                break;
            default:
                QqPrivilegeActivity.expandTopLists(activity, v);
                break;
        }
    }
}
