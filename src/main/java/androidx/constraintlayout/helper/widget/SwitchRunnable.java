/*
 * When run, reads the current video URL from the callback's activity and requests it. The response
 * goes to a FourClickListener built with that same URL and code 2. The URL is read at run time,
 * not when the Runnable is created.
 */
package androidx.constraintlayout.helper.widget;

import com.dradadex.app.FourClickListener;
import com.dradadex.app.ParseCallback;
import com.dradadex.app.ShortVideoActivity;
import com.dradadex.app.WindowHelper;

/**
 * 短视频解析出地址后：读这个地址的类型和大小头，交给 FourClickListener（2）决定是否播放
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final ParseCallback callback;

    public SwitchRunnable(int kind, ParseCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = ShortVideoActivity.getVideoUrl2(callback.activity);
        WindowHelper.request(url, null, null).into(new FourClickListener(callback, url, 2));
    }
}
