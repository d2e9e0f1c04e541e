/*
 * Scrolls single-line text by moving the view's horizontal scroll offset. setTextSpeed stores the
 * speed and restarts a runnable that reposts itself every 16 ms, advancing the offset and wrapping
 * it back.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯：单行文字从右向左循环滚动，每 16 毫秒移动 速度/4 个 dp
 */
public class MarqueeView extends AppCompatTextView {

    private int textSpeed;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // A speed of zero or less ends the loop, because the runnable returns without
            // reposting.
            if (textSpeed <= 0) {
                return;
            }
            if (getLayout() != null) {
                // The step is speed x density / 4, at least 1 px: speed 8 at density 2 moves 4 px.
                // Past the text's width, the offset jumps to minus the view width, so the text
                // re-enters from the right edge.
                int x = getScrollX() + Math.max(1, (int) (textSpeed * getResources().getDisplayMetrics().density / 4));
                scrollTo(x > getLayout().getLineWidth(0) ? -getWidth() : x, 0);
            }
            postDelayed(this, 16);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setTextSpeed(int textSpeed) {
        this.textSpeed = textSpeed;
        // Removing the pending runnable first keeps only one loop running when the speed is set
        // again.
        removeCallbacks(scroll);
        post(scroll);
    }
}
