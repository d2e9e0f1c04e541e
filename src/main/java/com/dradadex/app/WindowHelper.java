/*
 * Keeps a GET request's address, query parameters and headers in a final value built by request().
 * Nothing is sent until into() builds a RequestBuilder2 from it and enqueues it with the reader.
 * applyAttributes is a separate helper for dialog windows.
 */
package com.dradadex.app;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.dradadex.xk.utils.ResponseReader;

import java.util.LinkedHashMap;
import java.util.Map;

import http.RequestBuilder2;

/**
 * A GET request (url, query parameters, headers) handed to a {@link ResponseReader}, and the
 * window settings of the app's dialogs.
 */
public final class WindowHelper {
    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    private WindowHelper(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    /**
     * The maps are stored as given, with no copy until into() runs.
     */
    public static WindowHelper request(String url, Map<String, String> params, Map<String, String> headers) {
        return new WindowHelper(url, params, headers);
    }

    /**
     * Sends the request as a GET through the request layer (http.RequestBuilder2): the reader's
     * readResponse reads the reply, and onSuccess or onFailure runs on the main thread; a bad
     * address or a failed call goes to onFailure.
     */
    public void into(final ResponseReader reader) {
        RequestBuilder2 request = new RequestBuilder2();
        request.url = url;
        // The maps are copied into new LinkedHashMaps, so the insertion order is kept and later
        // changes to the caller's maps do not reach this request. A null map leaves that builder
        // field untouched.
        if (params != null) request.params = new LinkedHashMap<>(params);
        if (headers != null) request.headers = new LinkedHashMap<>(headers);
        request.build().enqueue(reader);
    }

    /** Sets the dialog's window size and its animation style; the dialog must be shown. */
    public static void applyAttributes(Dialog dialog, WindowManager.LayoutParams attributes, int style) {
        Window window = dialog.getWindow();
        // The LayoutParams passed in replace the window's current ones as a whole, and the
        // animation style is set afterwards.
        window.setAttributes(attributes);
        window.setWindowAnimations(style);
    }
}
