/*
 * GET variant of the base builder: it sends no body, so getBody returns null and createCall
 * ignores its argument.
 */
package app.request;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class GetRequestBuilder extends BaseRequestBuilder {
    public GetRequestBuilder(String url, HashMap params, HashMap headers) {
        super(url, params, headers);
    }

    @Override
    public final Request createCall(RequestBody body) {
        Request.Builder builder = this.urlBuilder;
        // Changes the shared builder in place, so repeated calls build requests with the same URL
        // and headers.
        builder.method("GET", null);
        return builder.build();
    }

    @Override
    public final RequestBody getBody() {
        return null;
    }
}
