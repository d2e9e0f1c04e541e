/*
 * Sink wrapper that forwards each write to the wrapped sink and keeps a running byte total. After
 * every write it posts an UploadProgressRunnable with the written and total counts to the callback
 * dispatcher's executor.
 */
package app.request;

import body.ProgressBody;
import exec.Dispatcher;
import app.floatwindow.CallbackDispatcher;
import http.ProgressCall;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import com.gyf.immersionbar.UploadProgressRunnable;

import java.io.IOException;

public final class ProgressRequestBuilder extends ForwardingSink {
    public long bytesWritten = 0L;
    public final ProgressCall call;

    public ProgressRequestBuilder(ProgressCall call, Sink sink) {
        super(sink);
        this.call = call;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // The count grows only after the delegate write returns, so a failed write throws before
        // any progress is reported.
        delegate().write(source, byteCount);
        // Example: writes of 8192 and then 100 bytes report 8192 and then 8292 against the same
        // total.
        bytesWritten += byteCount;
        ProgressCall progressCall = call;
        final ProgressBody progressBody = (ProgressBody) progressCall.body;
        final long total = progressCall.contentLength();
        long written = bytesWritten;
        // Report the progress on the callback executor
        ((Dispatcher) CallbackDispatcher.getInstance(null).dispatcher).getExecutor()
                .execute(new UploadProgressRunnable(progressBody, written, total));
    }
}
