package app.request;

import java.util.HashMap;

import call.Call;
import http.HttpRequestBuilder;

import com.bumptech.glide.ufeb5ufeb1ufeedu639;

/**
 * GET requests send no body; any body passed to createCall is ignored.
 */
public final class GetRequestBuilder extends BaseRequestBuilder {
    public GetRequestBuilder(String url, HashMap params, HashMap headers) {
        super(url, params, headers);
    }

    @Override
    public final Call createCall(ufeb5ufeb1ufeedu639 body) {
        HttpRequestBuilder builder = this.urlBuilder;
        builder.method("GET", null);
        return builder.build();
    }

    @Override
    public final ufeb5ufeb1ufeedu639 getBody() {
        // Always null, matching the body-less GET call.
        return null;
    }
}
