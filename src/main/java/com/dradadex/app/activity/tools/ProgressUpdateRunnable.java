/*
 * Carries a progress fraction from ImageProcessThread to the progress bar of the
 * PictureHideActivity held as that thread's target.
 */
package com.dradadex.app.activity.tools;

import androidx.core.widget.ContentLoadingProgressBar;

import com.dradadex.jzrjk.R;

public final class ProgressUpdateRunnable implements Runnable {
    public final ImageProcessThread owner;
    public final float progress;

    public ProgressUpdateRunnable(ImageProcessThread owner, float progress) {
        // 构造方法
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The owner's target must be a PictureHideActivity, or the cast fails. The fraction is
        // scaled by 100 and truncated, so 0.456 shows as 45.
        PictureHideActivity activity = (PictureHideActivity) owner.target;
        (((ContentLoadingProgressBar) activity.findViewById(R.id.progress_bar))).setProgress((int) (progress * 100));
    }
}
