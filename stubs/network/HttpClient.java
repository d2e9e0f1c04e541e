// Stand-in for okhttputils' OkHttpUtils (not served), imported as network.HttpClient: fileBuilder() is its post()
// builder of a multipart form.
package network;

import upload.UploadMapTask;

public class HttpClient {

    public static UploadMapTask fileBuilder() {
        return new UploadMapTask();
    }
}
