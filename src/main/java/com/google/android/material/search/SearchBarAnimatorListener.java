/*
 * Animator listener that only stores an owning animation helper and a type int. It overrides no
 * callbacks, so every animator event gets AnimatorListenerAdapter's empty behaviour.
 */
package com.google.android.material.search;

import android.animation.AnimatorListenerAdapter;

public final class SearchBarAnimatorListener extends AnimatorListenerAdapter {
    public final int type;

    public final SearchBarAnimationHelper owner;

    public SearchBarAnimatorListener(SearchBarAnimationHelper owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }
}
