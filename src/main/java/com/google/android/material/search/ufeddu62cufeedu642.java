package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

public final class ufeddu62cufeedu642 extends AnimatorListenerAdapter {
    public final int type;

    public final u63aufeddu632u62b_2 owner;

    public ufeddu62cufeedu642(u63aufeddu632u62b_2 owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // For type 0, an empty list returns quietly. A non-empty list sends its first element to
        // check, and then throw null raises a NullPointerException. Every other type only clears
        // the owner field.
        switch (this.type) {
            case 0:
                Iterator iterator = this.owner.ﻝبـق.iterator();
                if (iterator.hasNext()) {
                    com.dradadex.app.ObjectHelper.check(iterator.next());
                    throw null;
                }
                return;
            case 1:
                this.owner.ﻭﻍﺫﻉ = null;
                return;
            default:
                this.owner.ﻭﻍﺫﻉ = null;
                return;
        }
    }
}
