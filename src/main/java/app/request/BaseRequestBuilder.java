package app.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import call.Call;
import http.HeadersBuilder;
import http.HttpRequestBuilder;
import options.Options;

import com.bumptech.glide.ufeb5ufeb1ufeedu639;

/**
 * Subclasses pick the HTTP method in createCall; this constructor only sets the URL and headers.
 */
public abstract class BaseRequestBuilder {
    public final HttpRequestBuilder urlBuilder;
    public final Map headers;

    public abstract Call createCall(ufeb5ufeb1ufeedu639 request);
    public abstract ufeb5ufeb1ufeedu639 getBody();

    public BaseRequestBuilder(String url, HashMap params, HashMap headers) {
        this.urlBuilder = new HttpRequestBuilder(0);
        // This field holds the params argument, not the headers argument.
        this.headers = params;
        // The URL builder already exists when a null URL throws.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        } else {
            this.urlBuilder.url(url);
            ((LinkedHashMap) this.urlBuilder.tags).remove(Object.class);
            HeadersBuilder headerBuilder = new HeadersBuilder(0);
            // Header builder is applied only for a non-empty map; otherwise builder headers stay
            // unchanged.
            if (headers != null && !headers.isEmpty()) {
                Iterator iterator = headers.keySet().iterator();

                while(iterator.hasNext()) {
                    // Keys and values must be Strings, or the casts throw ClassCastException.
                    String key = (String) iterator.next();
                    String value = (String) headers.get(key);
                    headerBuilder.add(key, value);
                }

                this.urlBuilder.headers = headerBuilder.build().newBuilder();
            }

        }
    }

    /**
     * Default passes the body through unchanged; subclasses may override.
     */
    public ufeb5ufeb1ufeedu639 transform(ufeb5ufeb1ufeedu639 body, Options options) {
        return body;
    }

    public final RequestHandle asChain() {
        RequestHandle chain = new RequestHandle();
        chain.owner = this;
        return chain;
    }
}
