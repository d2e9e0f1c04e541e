package com.google.android.material.search;

import android.animation.AnimatorListenerAdapter;

public final class ufeddu62cufeedu642 extends AnimatorListenerAdapter {
    public final int type;

    public final SearchBarAnimationHelper owner;

    public ufeddu62cufeedu642(SearchBarAnimationHelper owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }
}
