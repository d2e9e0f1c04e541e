/*
 * Runs one search per start(): a WebView that is never shown loads url, every resource it requests
 * passes through found, and the first link whose path ends in a media suffix ends the search. A
 * timeout task on the main handler ends it otherwise. The done flag is checked and set only in
 * tasks on the main looper, so exactly one outcome fires. Set url, listener, callback and timeout
 * before calling start.
 */
package parser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import videoparse.ParseResult;

/**
 * 网页视频解析：不显示的 WebView 打开 url，页面请求里出现的第一个媒体链接交给 listener；
 * 超过 timeout 毫秒没有找到就停下，交给 callback
 */
public class BaseItemListener {
    public static BaseItemListener instance;
    public static String userAgent;

    /**
     * In milliseconds; read at each start, so a change applies to the next run.
     */
    public long timeout = 15000L;
    public String url;
    public Callback listener;
    public Runnable callback;
    public WebView content;
    // 页面上的提示任务及其宿主，释放时一并清掉
    public Object data, host, owner;
    public Runnable showTask, hideTask;
    public android.view.View anchorView;

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean done;
    private final Runnable timeoutTask = () -> {
        if (!done) {
            done = true;
            if (content != null) content.stopLoading();
            if (callback != null) callback.run();
        }
    };

    public interface Callback {
        void onResult(ParseResult result);
    }

    public BaseItemListener(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Resetting done lets one instance search again, and the WebView made on the first call is
        // reused.
        done = false;
        if (content == null) {
            content = new WebView(activity);
            content.getSettings().setJavaScriptEnabled(true);
            content.getSettings().setDomStorageEnabled(true);
            content.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // This callback runs off the main thread, so found only posts its work to the
                    // main handler.
                    found(request.getUrl().toString());
                    // Returning null lets the WebView load the request itself, so the page keeps
                    // working while requests are watched.
                    return null;
                }

                @Override
                public void onLoadResource(WebView view, String link) {
                    // The same link can arrive through both callbacks; the done check in found's
                    // posted task ignores the second.
                    found(link);
                }
            });
        }
        if (userAgent != null) content.getSettings().setUserAgentString(userAgent);
        // Removing first means a second start restarts the timer instead of leaving two timeouts
        // pending.
        main.removeCallbacks(timeoutTask);
        main.postDelayed(timeoutTask, timeout);
        content.loadUrl(url);
    }

    // 媒体链接：路径以常见的视频或播放列表后缀结尾
    static boolean isMedia(String link) {
        // Query and fragment are cut off and case is ignored: a link ending in v.MP4?t=1 counts,
        // while one ending in .mp4.html does not.
        String path = link.split("[?#]")[0].toLowerCase();
        return path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".flv") || path.endsWith(".m4v") || path.endsWith(".webm");
    }

    private void found(String link) {
        if (!isMedia(link)) return;
        main.post(() -> {
            // Only the first media link is reported; later links and a late timeout find done set
            // and do nothing.
            if (done) return;
            done = true;
            main.removeCallbacks(timeoutTask);
            if (content != null) content.stopLoading();
            if (listener != null) listener.onResult(new ParseResult(link));
        });
    }
}
