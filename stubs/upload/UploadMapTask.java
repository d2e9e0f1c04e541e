// Stand-in for okhttputils' PostFormBuilder and RequestCall (not served): posts its files as a multipart form to the
// address (credentials) with OkHttp; an address that OkHttp can't parse fails the call as a network error would.
package upload;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadMapTask {
    public String credentials;
    public ArrayList<UploadMapEntry> items = new ArrayList<>();

    public UploadMapTask build() {
        return this;
    }

    public void newCall(Callback callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (UploadMapEntry entry : items) {
            form.addFormDataPart(entry.mediaType, entry.fileName, RequestBody.create(entry.file, MediaType.parse("application/octet-stream")));
        }
        Request request;
        try {
            request = new Request.Builder().url(credentials).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, new IOException(e.getMessage(), e));
            return;
        }
        // Results arrive on OkHttp's thread; okhttputils delivers them to its Callback on the main
        // thread.
        new OkHttpClient().newCall(request).enqueue(callback);
    }
}
