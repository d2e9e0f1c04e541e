package com.google.android.material.bottomsheet;

import android.view.View;

import download.DownloadInfo;
import download.DownloadListener;

/**
 * Deferred action whose constructor sets ثيغه. That value decides how the fields are cast in
 * run(): 0 settles a bottom sheet towards a state, 1 reports a download status.
 */
public final class SheetSettleRunnable implements Runnable {
    public final Object فمضﺝ;
    public final int ثيغه;
    public final Object ﻝجﻭق;
    public final int ﺙلﺩج;

    public SheetSettleRunnable(final DownloadListener listener, final DownloadInfo info, final int status) {
        this.ثيغه = 1;
        this.ﻝجﻭق = listener;
        this.فمضﺝ = info;
        this.ﺙلﺩج = status;
    }

    public final void run() {
        switch (this.ثيغه) {
            case 0: {
                ((BottomSheetBehavior)this.فمضﺝ).startSettling((View)this.ﻝجﻭق, this.ﺙلﺩج, false);
                break;
            }
            default: {
                ((DownloadListener)this.ﻝجﻭق).onDownloadStatusChanged(((DownloadInfo)this.فمضﺝ).clone(), this.ﺙلﺩج);
            }
        }
    }

    public SheetSettleRunnable(final BottomSheetBehavior behavior, final View view, final int state) {
        this.ثيغه = 0;
        this.فمضﺝ = behavior;
        this.ﻝجﻭق = view;
        this.ﺙلﺩج = state;
    }
}
