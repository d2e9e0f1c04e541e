/*
 * Draws a compass card. setDirectionAngle stores the heading and requests a redraw. onDraw then
 * turns the whole canvas by the negative heading around the centre before it paints the ring,
 * twelve ticks, a red north needle and a dark grey south needle.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指南针刻度盘：按方位角反向转动，北（红色指针）始终指向地理北方
 */
public class CompassView extends View {

    private float directionAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设备朝向的方位角（度，0 为北，顺时针） */
    public void setDirectionAngle(float angle) {
        directionAngle = angle;
        invalidate();
    }

    public float getDirectionAngle() {
        return directionAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius leaves a 16 dp margin: a 400 x 300 px view at density 2 gives r = 150 - 32 =
        // 118 px.
        float r = Math.min(cx, cy) - 16 * density;
        // restore undoes every rotation below, so the canvas leaves onDraw unrotated.
        canvas.save();
        canvas.rotate(-directionAngle, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        // Each pass draws a tick at the top and then turns 30 degrees, so twelve ticks cover the
        // circle and the rotations add up to a full 360.
        for (int deg = 0; deg < 360; deg += 30) {
            canvas.drawLine(cx, cy - r, cx, cy - r + 12 * density, paint);
            canvas.rotate(30, cx, cy);
        }
        paint.setStrokeWidth(6 * density);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx, cy - r * 0.8f, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(cx, cy, cx, cy + r * 0.8f, paint);
        canvas.restore();
    }
}
