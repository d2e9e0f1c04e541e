/*
 * Holds either a bottom sheet settle request or a download status report, to be run later. Each
 * constructor sets kind and stores its own objects in the shared Object fields. run() then casts
 * those fields back according to kind. For a download report, the listener receives info.clone()
 * rather than the stored object.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import download.DownloadInfo;
import download.DownloadListener;

/**
 * Deferred action whose constructor sets kind. That value decides how the fields are cast in
 * run(): 0 settles a bottom sheet towards a state, 1 reports a download status.
 */
public final class SheetSettleRunnable implements Runnable {
    public final Object source;
    public final int kind;
    public final Object target;
    public final int state;

    public SheetSettleRunnable(final DownloadListener listener, final DownloadInfo info, final int status) {
        this.kind = 1;
        this.target = listener;
        this.source = info;
        this.state = status;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                ((BottomSheetBehavior)this.source).startSettling((View)this.target, this.state, false);
                break;
            }
            // Every kind other than 0 takes this branch. Only the download constructor sets such a
            // kind, and it sets 1.
            default: {
                ((DownloadListener)this.target).onDownloadStatusChanged(((DownloadInfo)this.source).clone(), this.state);
            }
        }
    }

    public SheetSettleRunnable(final BottomSheetBehavior behavior, final View view, final int state) {
        this.kind = 0;
        this.source = behavior;
        this.target = view;
        this.state = state;
    }
}
