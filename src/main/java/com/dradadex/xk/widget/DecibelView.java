/*
 * Draws a decibel gauge: a 240-degree arc that starts at 150 degrees (clockwise from the positive
 * x axis), labelled ticks every 10 dB, a needle and the current value. setPointerDecibel clamps
 * the value to 0..120, updates the content description, reports the needle angle to the
 * ServantListener and redraws.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradadex.jzrjk.R;

/**
 * 分贝表盘：0 到 120 分贝的刻度弧与指针，指针转动时把角度交给监听
 */
public class DecibelView extends View {

    /**
     * Receives the needle angle in canvas degrees each time a value is set.
     */
    public interface ServantListener {
        void onServantChanged(float degree);
    }

    private static final int MAX = 120;
    private static final float START = 150, SWEEP = 240;

    private int decibel;
    private ServantListener servantListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecibelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setServantListener(ServantListener servantListener) {
        this.servantListener = servantListener;
    }

    public void setPointerDecibel(int decibel) {
        // Clamping keeps the needle on the arc: 150 becomes 120, and -5 becomes 0.
        this.decibel = Math.max(0, Math.min(MAX, decibel));
        setContentDescription(this.decibel + " dB");
        if (servantListener != null) {
            // The angle is 150 + 240 * dB / 120. For 60 dB that is 270, pointing straight up; 0 dB
            // sits lower left at 150, and 120 dB sits lower right at 390, which equals 30. The
            // float operands keep the division exact.
            servantListener.onServantChanged(START + SWEEP * this.decibel / MAX);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 16 * density;
        paint.setColor(getResources().getColor(R.color.md_theme_onBackground, null));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), START, SWEEP, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Steps of 10 from 0 to 120 give 13 ticks.
        for (int db = 0; db <= MAX; db += 10) {
            // Each tick and its label sit on the same ray. Labels are 24 dp inside the arc and
            // moved 4 dp down to roughly centre them on their baseline.
            double a = Math.toRadians(START + SWEEP * db / MAX);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            canvas.drawLine(cx + cos * r, cy + sin * r, cx + cos * (r - 10 * density), cy + sin * (r - 10 * density), paint);
            canvas.drawText(String.valueOf(db), cx + cos * (r - 24 * density), cy + sin * (r - 24 * density) + 4 * density, paint);
        }
        double a = Math.toRadians(START + SWEEP * decibel / MAX);
        paint.setColor(getResources().getColor(R.color.md_theme_primary, null));
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * (r - 32 * density), cy + (float) Math.sin(a) * (r - 32 * density), paint);
        paint.setTextSize(32 * density);
        // The value text sits halfway between the centre and the bottom of the arc's circle.
        canvas.drawText(decibel + " dB", cx, cy + r / 2, paint);
    }
}
