/*
 * Draws a spirit level: an outer ring, a small centre ring, cross hairs and a filled bubble. The
 * bubble is drawn at bubble or, when that is null, at the centre. onSizeChanged sets center and
 * radius, so drawing depends on the view having been sized.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平仪：圆形刻度盘与气泡；倾角和气泡位置由界面按传感器角度写入
 */
public class LevelView extends View {

    public float tiltX;
    public float tiltY;
    public float radius;
    public float margin;
    public PointF center = new PointF();
    public PointF bubble;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // margin is 24 dp; it serves as both the centre ring's radius and the base of the bubble's
        // size.
        margin = 24 * getResources().getDisplayMetrics().density;
    }

    /** 点 p 是否在以中心为圆心、半径 r 的圆之外 */
    public boolean isOutside(PointF p, float r) {
        // Uses the straight-line distance from center: a point 3 px right and 4 px down is 5 px
        // away, which is outside r = 4.
        return Math.hypot(p.x - center.x, p.y - center.y) > r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.set(w / 2f, h / 2f);
        radius = Math.min(w, h) / 2f - paint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        // The outer ring is pulled in by one stroke width so its line stays inside the view.
        canvas.drawCircle(center.x, center.y, radius - paint.getStrokeWidth(), paint);
        canvas.drawCircle(center.x, center.y, margin, paint);
        canvas.drawLine(center.x - radius, center.y, center.x + radius, center.y, paint);
        canvas.drawLine(center.x, center.y - radius, center.x, center.y + radius, paint);
        PointF p = bubble != null ? bubble : center;
        paint.setStyle(Paint.Style.FILL);
        // 气泡居中时为绿色，否则为橙色
        paint.setColor(isOutside(p, density * 2) ? 0xFFFF9800 : 0xFF4CAF50);
        // The bubble's radius is margin minus the 2 dp stroke, so when level it fits just inside
        // the centre ring.
        canvas.drawCircle(p.x, p.y, margin - paint.getStrokeWidth(), paint);
    }
}
