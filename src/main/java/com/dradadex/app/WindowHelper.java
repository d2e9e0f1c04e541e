package com.dradadex.app;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.dradadex.xk.utils.ResponseReader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request (url, query parameters, headers) handed to a {@link ResponseReader}, and the
 * window settings of the app's dialogs.
 */
public final class WindowHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    private WindowHelper(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public static WindowHelper request(String url, Map<String, String> params, Map<String, String> headers) {
        return new WindowHelper(url, params, headers);
    }

    /**
     * Sends the request. A reader of type 0 gets the Content-Type and Content-Length headers as a
     * String[], any other type the body as text; a bad address or a failed call goes to onFailure.
     */
    public void into(final ResponseReader reader) {
        Request request;
        try {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
            }
            Request.Builder rb = new Request.Builder().url(builder.build());
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) rb.header(e.getKey(), e.getValue());
            }
            request = rb.build();
        } catch (Exception e) {
            reader.onFailure(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reader.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    Object result = reader.type == 0
                            ? new String[] {r.header("Content-Type", ""), r.header("Content-Length", "")}
                            : r.body().string();
                    reader.onSuccess(result);
                } catch (Exception e) {
                    reader.onFailure(e);
                }
            }
        });
    }

    /** Sets the dialog's window size and its animation style; the dialog must be shown. */
    public static void applyAttributes(Dialog dialog, WindowManager.LayoutParams attributes, int style) {
        Window window = dialog.getWindow();
        window.setAttributes(attributes);
        window.setWindowAnimations(style);
    }
}
