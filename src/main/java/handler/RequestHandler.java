/*
 * A Runnable that closes UiHelper's shared loading dialog; every kind takes the same default
 * branch.
 */
package handler;

import com.dradadex.xk.utils.UiHelper;

/**
 * 请求结束时的收尾，kind 选择做法；16：网页解析超时，关掉加载框
 */
public final class RequestHandler implements Runnable {
    public final int kind;

    public RequestHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // If no loading dialog has been set, the run does nothing.
                if (UiHelper.loadingDialog != null) UiHelper.loadingDialog.dismiss();
        }
    }
}
