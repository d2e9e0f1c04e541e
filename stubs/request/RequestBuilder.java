// Stand-in for okhttputils' PostFormBuilder (OkHttpUtils.post()): the URL, headers and
// parameters of RequestBuilder2, the parameters sent as a form POST.
package request;

import java.util.Map;

import app.request.BaseRequestBuilder;
import app.request.RequestHandle;
import http.RequestBuilder2;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder extends RequestBuilder2 {

    @Override
    public RequestHandle build() {
        // A null url becomes empty here, where okhttputils throws for a null url.
        return new BaseRequestBuilder(url == null ? "" : url, params, headers) {
            @Override
            public RequestBody getBody() {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
                }
                return form.build();
            }

            @Override
            public Request createCall(RequestBody body) {
                return urlBuilder.post(body).build();
            }
        }.asChain();
    }
}
