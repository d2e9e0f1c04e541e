package com.dradadex.app;

/**
 * Forwards both outcomes to the activity: بﺙذن binds the received data and ثيغه shows the load
 * error.
 */
public final class FolderActivityCallback implements ufeafufecdufed5ufe8e.ufe99u644ufea9u62c_2,
        ufeafufecdufed5ufe8e.ufeb5ufeb1ufeedu639 {
    public final LanzouFolderActivity activity;

    public FolderActivityCallback(LanzouFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void بﺙذن(u62au647u628u634.ufe99u644ufea9u62c_2 it) {
        LanzouFolderActivity.bindData(this.activity, it);
    }

    @Override
    public final void ثيغه(u62au647u628u634.ufe99u644ufea9u62c_2 it) {
        LanzouFolderActivity.showLoadError(this.activity, it);
    }
}
