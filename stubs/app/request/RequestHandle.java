// Stand-in for okhttputils' RequestCall (the shrinker moved its request package to app.request):
// sends the builder's request on OkHttp's dispatcher and hands the result to the callback on the
// main thread.
package app.request;

import java.io.IOException;
import java.util.concurrent.Executor;

import app.floatwindow.CallbackDispatcher;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tasks.BaseTask;

public final class RequestHandle {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public BaseRequestBuilder owner;

    /**
     * A request that can't be built (no URL, a bad body) or fails, or a reply that isn't 2xx or
     * can't be read, goes to onFailure; else readResponse's result goes to onSuccess.
     */
    public void enqueue(final BaseTask callback) {
        final Executor main = CallbackDispatcher.getInstance(null).dispatcher.getExecutor();
        Request request;
        try {
            request = owner.createCall(owner.transform(owner.getBody(), callback));
        } catch (RuntimeException e) {
            main.execute(() -> callback.onFailure(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.execute(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    Object result = callback.readResponse(r);
                    main.execute(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    main.execute(() -> callback.onFailure(e));
                }
            }
        });
    }
}
