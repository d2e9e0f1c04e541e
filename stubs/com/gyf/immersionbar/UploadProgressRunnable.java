// Stand-in for okhttputils' upload-progress Runnable (the shrinker moved it here): hands the bytes
// sent and the total to the listener.
package com.gyf.immersionbar;

import body.ProgressBody;

public final class UploadProgressRunnable implements Runnable {
    private final ProgressBody body;
    private final long written;
    private final long total;

    public UploadProgressRunnable(ProgressBody body, long written, long total) {
        this.body = body;
        this.written = written;
        this.total = total;
    }

    @Override
    public void run() {
        body.onRequestProgress(written, total);
    }
}
