/*
 * One click listener class serves many views of FourFragment. The index given at construction
 * picks which static FourFragment action runs with the clicked view. Indexes 0 to 9 each map to
 * their own action, and any other value goes to the password-lock handler.
 */
package com.dradadex.app.fragment;

import android.view.View;

public final class FourFragmentClickListener implements View.OnClickListener {
    
    public final FourFragment fragment;
    public final int index;

    /**
     * The index must match the view this listener is attached to, since it alone decides the
     * action.
     */
    public FourFragmentClickListener(FourFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        FourFragment fourFragment = this.fragment;
        switch (i) {
            case 0:
                FourFragment.openDownloads(fourFragment, view);
                return;
            case 1:
                FourFragment.shareContent(fourFragment, view);
                return;
            case 2:
                FourFragment.shareConfig(fourFragment, view);
                return;
            case 3:
                FourFragment.startSync(fourFragment, view);
                return;
            case 4:
                FourFragment.openItemOne(fourFragment, view);
                return;
            case 5:
                FourFragment.openItemTwo(fourFragment, view);
                return;
            case 6:
                FourFragment.openItemThree(fourFragment, view);
                return;
            case 7:
                FourFragment.openItemFour(fourFragment, view);
                return;
            case 8:
                FourFragment.openFavorites(fourFragment, view);
                return;
            case 9:
                FourFragment.openIconSelector(fourFragment, view);
                return;
            // Any index outside 0 to 9, including negatives, ends up here.
            default:
                FourFragment.onPasswordLockClick(fourFragment, view);
                return;
        }
    }
}
