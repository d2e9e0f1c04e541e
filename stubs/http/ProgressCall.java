// Stand-in for okhttputils' CountingRequestBody: writes the delegate body through
// ProgressRequestBuilder, which tells the listener (body) how many bytes are sent.
package http;

import java.io.IOException;

import app.request.ProgressRequestBuilder;
import body.ProgressBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class ProgressCall extends RequestBody {
    public final RequestBody delegate;
    public final ProgressBody body;

    public ProgressCall(RequestBody delegate, ProgressBody body) {
        this.delegate = delegate;
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink counting = Okio.buffer(new ProgressRequestBuilder(this, sink));
        delegate.writeTo(counting);
        counting.flush();
    }
}
