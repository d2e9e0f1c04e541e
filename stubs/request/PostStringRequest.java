// Stand-in for okhttputils' PostStringRequest: POSTs the text content with its media type
// (text/plain when none is given).
package request;

import java.util.HashMap;

import app.request.BaseRequestBuilder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends BaseRequestBuilder {
    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    public String content;
    public MediaType mediaType;

    public PostStringRequest(String url, HashMap params, HashMap headers) {
        super(url, params, headers);
    }

    @Override
    public RequestBody getBody() {
        // With a null mediaType this sends no content type; okhttputils uses text/plain.
        return RequestBody.create(content, mediaType);
    }

    @Override
    public Request createCall(RequestBody body) {
        return urlBuilder.post(body).build();
    }
}
