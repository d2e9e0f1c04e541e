/*
 * Forwards a click to one of eight static ToolsActivity handlers, chosen by the kind code fixed at
 * construction, so a separate instance is needed for each action. Kind 0 goes back and kinds 1 to
 * 6 reach the matching numbered handlers. Any other value, including a negative one, reaches
 * onSevenClick.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class ToolsClickListener implements View.OnClickListener {
    public final ToolsActivity activity;
    public final int kind;

    public ToolsClickListener(final ToolsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ToolsActivity.onBackClick(activity,v);
                break;
            case 1:
                ToolsActivity.onOneClick(activity,v);
                break;
            case 2:
                ToolsActivity.onTwoClick(activity,v);
                break;
            case 3:
                ToolsActivity.onThreeClick(activity,v);
                break;
            case 4:
                ToolsActivity.onFourClick(activity,v);
                break;
            case 5:
                ToolsActivity.onFiveClick(activity,v);
                break;
            case 6:
                ToolsActivity.onSixClick(activity,v);
                break;
            default:
                // The default case covers kind 7 and every code outside 0 to 6.
                ToolsActivity.onSevenClick(activity,v);
                break;
        }
    }
}
