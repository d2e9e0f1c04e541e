/*
 * Base for OkHttp request builders. The constructor fills a Request.Builder with the URL and
 * headers. Subclasses supply a body through getBody and turn it into a Request in createCall.
 * transform passes a body through unchanged unless overridden, and asChain wraps the builder in a
 * RequestHandle.
 */
package app.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import tasks.BaseTask;

public abstract class BaseRequestBuilder {
    public final Request.Builder urlBuilder;
    public final Map headers;

    public abstract Request createCall(RequestBody request);
    public abstract RequestBody getBody();

    public BaseRequestBuilder(String url, HashMap params, HashMap headers) {
        this.urlBuilder = new Request.Builder();
        this.headers = params;
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        } else {
            // An address that is no URL (a hidden one is empty) stays unset: the call then fails.
            if (HttpUrl.parse(url) != null) this.urlBuilder.url(url);
            this.urlBuilder.tag(null);
            Headers.Builder headerBuilder = new Headers.Builder();
            if (headers != null && !headers.isEmpty()) {
                // Each key and value is cast to String and added in the map's iteration order. The
                // built headers are set only when the map has entries.
                Iterator iterator = headers.keySet().iterator();

                while(iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = (String) headers.get(key);
                    headerBuilder.add(key, value);
                }

                this.urlBuilder.headers(headerBuilder.build());
            }

        }
    }

    /**
     * Hook with no effect here: returns the body it receives and never reads the options.
     */
    public RequestBody transform(RequestBody body, BaseTask options) {
        return body;
    }

    public final RequestHandle asChain() {
        // Each call makes a new handle that points back at this builder.
        RequestHandle chain = new RequestHandle();
        chain.owner = this;
        return chain;
    }
}
