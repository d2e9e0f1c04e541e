package com.dradadex.app.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;
import com.dradadex.app.SearchActivity;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * One client serves two roles picked by method. With 0, mixinThis is a SniffWebFragment whose tabs
 * are driven. With any other value, mixinThis is a SniffTask in the page callbacks, and only 1
 * intercepts media requests.
 */
public final class SniffWebViewClient extends WebViewClient {
    public final int method;
    public final Object mixinThis;

    /**
     * target must match classId, or the casts in the callbacks throw ClassCastException.
     */
    public SniffWebViewClient(int classId, Object target) {
        this.method = classId;
        this.mixinThis = target;
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decodeXor(String s) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] ans = new byte[length];
            for (int i = 0; i < length; i++) {
                ans[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }
            // Same chained-XOR scheme as elsewhere, with its own pair of keys. Decoding must run
            // left to right.
            ans[0] = (byte) (ans[0] ^ 39);
            for (int i = 1; i < length; i++) {
                ans[i] = (byte) (ans[i] ^ ans[i - 1] ^ 71);
            }
            return new String(ans, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        switch (method) {
            case 0:
                // Work for each resource goes to a fresh cached pool, so this callback returns
                // without waiting.
                Executors.newCachedThreadPool().execute(new androidx.constraintlayout.motion.widget.ufeddu628u640u642_2(29, this, url));
                return;
            default:
                super.onLoadResource(view, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (method) {
            case 0:
                SniffWebFragment fragment = (SniffWebFragment) mixinThis;
                // A new page clears the images, videos and audios collected from the last one,
                // plus their lists and tab labels.
                SniffWebFragment.getImageList(fragment).clear();
                ((SearchActivity) fragment.requireActivity()).sniffImageFragment.removeDataAll();
                // requireActivity throws if the fragment is detached, and requireNonNull throws if
                // tab 1 is absent.
                Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(1)).setText(decodeXor("c239621e2949"));
                SniffWebFragment.getVideoList(fragment).clear();
                ((SearchActivity) fragment.requireActivity()).sniffVideoFragment.removeDataAll();
                Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(2)).setText(decodeXor("cf0866280c74"));
                SniffWebFragment.getAudioList(fragment).clear();
                ((SearchActivity) fragment.requireActivity()).sniffAudioFragment.removeDataAll();
                Objects.requireNonNull(((SearchActivity) fragment.requireActivity()).getBinding().tabs.getTabAt(3)).setText(decodeXor("ce316b1d0c74"));
                return;
            default:
                super.onPageStarted(view, url, favicon);
                sniffer.SniffTask task = (sniffer.SniffTask) mixinThis;
                // Drops the previous result and cancels any pending timeout, so an old timer
                // cannot fire during the new load.
                task.result = null;
                task.timeoutHandler.removeCallbacks(task.timeoutRunnable);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (method) {
            case 0:
                break;
            default:
                super.onPageFinished(view, url);
                sniffer.SniffTask task = (sniffer.SniffTask) mixinThis;
                if (!task.stopped) {
                    // The timeout is armed only after the page finishes and only while the task is
                    // not stopped. The next onPageStarted cancels it.
                    task.timeoutHandler.postDelayed(task.timeoutRunnable, task.timeoutMillis);
                    break;
                }
                break;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (method) {
            case 1:
                sniffer.SniffTask task = (sniffer.SniffTask) mixinThis;
                try {
                    String url = request.getUrl().toString();
                    // Main-frame documents are never sniffed, only subresources.
                    if (request.isForMainFrame()) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    sniffer.SniffResult result = detector.MediaDetector.detect(url, request.getRequestHeaders());
                    String videoTitle = result.title;
                    // A null or "filtered" title means no media hit. If the detector already
                    // fetched the resource, its response is handed to the WebView.
                    if (videoTitle == null || videoTitle.equals("filtered")) {
                        if (result.payload != null) {
                            httpapi.Response response = result.response;
                            if (response != null) {
                                // "text/html; charset=utf-8" yields "text/html". Without the space
                                // after the semicolon, the whole string is kept.
                                String encoding = result.contentType.split("; ")[0];
                                httpclient.HttpResponse httpResponse = (httpclient.HttpResponse) response;
                                String charset = httpResponse.charset;
                                int statusCode = httpResponse.statusCode;
                                String reasonPhrase = httpResponse.statusMessage;
                                LinkedHashMap<String, String> headers = ((httpclient.HttpMessage) response).headers();
                                // The body can be taken only once. bodyRead is set before
                                // streaming, so a second attempt throws.
                                if (!httpResponse.executed) {
                                    throw new IllegalArgumentException("Request must be executed (with .execute(), .get(), or .post() before getting response body");
                                }
                                if (httpResponse.bodyRead) {
                                    throw new IllegalArgumentException("Request has already been read");
                                }
                                httpResponse.bodyRead = true;
                                InputStream stream = httpResponse.bodyStream;
                                int maxBodySize = httpResponse.request.maxBodySize;
                                httpio.LimitedInputStream body;
                                // Reuse the stream if it is already size-limited, otherwise wrap it.
                                if (stream instanceof httpio.LimitedInputStream) {
                                    body = (httpio.LimitedInputStream) stream;
                                } else {
                                    body = new httpio.LimitedInputStream(stream, maxBodySize);
                                }
                                return new WebResourceResponse(encoding, charset, statusCode, reasonPhrase, headers, body);
                            }
                        }
                    } else {
                        Log.e("sniffed video:", result.toLogString());
                        // The result is stored before message 0 is sent, so the handler sees it.
                        // The returned response carries no data, so the WebView does not load the
                        // media itself.
                        task.result = result;
                        task.resultHandler.sendEmptyMessage(0);
                        return new WebResourceResponse(null, null, null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (method) {
            case 1:
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame errors report failure (-1). Subresource errors are ignored.
                if (request.isForMainFrame()) {
                    ((sniffer.SniffTask) mixinThis).resultHandler.sendEmptyMessage(-1);
                    return;
                }
                return;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (method) {
            case 1:
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    ((sniffer.SniffTask) mixinThis).resultHandler.sendEmptyMessage(-1);
                    return;
                }
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (method) {
            case 1:
                // In role 1, certificate errors always abort the load.
                handler.cancel();
                return;
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (method) {
            case 1:
                // Links with an http or https scheme are loaded into this same view.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return false;
                }
                return false;
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private final void saturationBarView(WebView baseView, String url) {
    }
}
