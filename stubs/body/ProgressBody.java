// Stand-in for okhttputils' CountingRequestBody.Listener: told of the bytes sent so far.
package body;

public interface ProgressBody {
    void onRequestProgress(long bytesWritten, long contentLength);
}
