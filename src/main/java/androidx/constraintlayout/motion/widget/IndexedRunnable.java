/*
 * Requests a URL fixed at construction and passes the response to a FourClickListener holding the
 * same callback, that URL and code 3. Unlike SwitchRunnable, the address is not read from the
 * activity when run.
 */
package androidx.constraintlayout.motion.widget;

import com.dradadex.app.FourClickListener;
import com.dradadex.app.ParseCallback;
import com.dradadex.app.WindowHelper;

/**
 * 短视频解析出的一段地址（14 按编号，15 按片段）：读它的类型和大小头，交给 FourClickListener（3）决定是否播放
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final ParseCallback callback;
    public final String url;

    public IndexedRunnable(int kind, ParseCallback callback, String url) {
        this.kind = kind;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        WindowHelper.request(url, null, null).into(new FourClickListener(callback, url, 3));
    }
}
