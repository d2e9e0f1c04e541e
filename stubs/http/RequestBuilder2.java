// Stand-in for okhttputils' GetBuilder (OkHttpUtils.get()): a URL, headers and query parameters;
// build() gives the call, sent by enqueue(callback).
package http;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.request.GetRequestBuilder;
import app.request.RequestHandle;
import okhttp3.HttpUrl;

public class RequestBuilder2 {
    public String url;
    public HashMap<String, String> headers;
    public HashMap<String, String> params;

    /** A hidden (empty) name is left out: OkHttp takes no header without a name. */
    public RequestBuilder2 addHeader(String key, String value) {
        if (key.isEmpty()) return this;
        if (headers == null) headers = new LinkedHashMap<>();
        headers.put(key, value);
        return this;
    }

    public RequestBuilder2 addParam(String key, String value) {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, value);
        return this;
    }

    /** The parameters go on the URL's query; a missing (hidden) URL fails in the callback. */
    public RequestHandle build() {
        String address = url == null ? "" : url;
        HttpUrl parsed = HttpUrl.parse(address);
        if (parsed != null && params != null) {
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
            address = builder.build().toString();
        }
        return new GetRequestBuilder(address, params, headers).asChain();
    }
}
