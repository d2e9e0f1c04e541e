/*
 * Runs one frame of a bottom sheet's settle animation. Each run asks the behavior's drag helper to
 * move the view one more step. While the view is still moving, the run hands the tracker's target
 * state back through continueSettlingToState. Once movement ends, it commits that state. The
 * tracker owns the posted flag and the target state that this code clears and reads.
 */
package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

public final class ContinueSettlingRunnable implements Runnable {
    public final StateSettlingTracker tracker;

    public ContinueSettlingRunnable(final StateSettlingTracker tracker) {
        this.tracker = tracker;
    }

    public final void run() {
        final StateSettlingTracker tracker = this.tracker;
        // Cleared on every run, whether or not settling continues.
        tracker.isContinueSettlingRunnablePosted = false;
        final ViewDragHelper viewDragHelper = tracker.behavior.viewDragHelper;
        // continueSettling(true) returns true while the settle is still in progress, and true
        // defers the helper's callbacks. A null drag helper is handled the same way as finished
        // movement.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            // While the drag helper is still moving the view, the same target state is passed on
            // for another frame.
            tracker.continueSettlingToState(tracker.targetState);
        }
        else {
            // Once movement stops, the target state is committed only if the sheet is still
            // settling, so a state set in the meantime is not overwritten.
            final BottomSheetBehavior behavior = tracker.behavior;
            // 2 is the settling state
            if (behavior.state == 2) {
                behavior.setStateInternal(tracker.targetState);
            }
        }
    }
}
