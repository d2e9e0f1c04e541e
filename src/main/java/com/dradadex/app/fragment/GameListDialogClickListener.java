/*
 * Forwards a dialog click to GameListFragment, passing the dialog and the chosen index. The
 * constructor's type picks which handler runs.
 */
package com.dradadex.app.fragment;

import android.content.DialogInterface;

public final class GameListDialogClickListener implements DialogInterface.OnClickListener {
    public final GameListFragment fragment;
    public final int type;

    public GameListDialogClickListener(GameListFragment gameListFragment, int i) {
        this.type = i;
        this.fragment = gameListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                GameListFragment.setTries(this.fragment, dialogInterface, i);
                return;
            // Every type other than 0 applies the selected route.
            default:
                GameListFragment.applySelectedRoute(this.fragment, dialogInterface, i);
                return;
        }
    }
}
