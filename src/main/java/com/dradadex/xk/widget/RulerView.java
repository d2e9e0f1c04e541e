/*
 * Draws ruler marks down the left edge at physical size, using the display's vertical dpi. It
 * numbers each whole unit and prints the unit name at the top. setUnitType switches units, updates
 * the content description and redraws; any value other than 1 means inches.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradadex.jzrjk.R;

/**
 * 直尺：沿屏幕左边按实际尺寸画刻度，单位 0 为英寸（1/8 英寸一格），1 为厘米（1 毫米一格）
 */
public class RulerView extends View {

    private int unitType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling the setter here gives a default content description, which onDraw prints as the
        // unit label.
        setUnitType(0);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        setContentDescription(getResources().getString(unitType == 1 ? R.string.unit_cm : R.string.unit_inch));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float inch = getResources().getDisplayMetrics().ydpi;
        // 每格的像素数与每个整单位的格数
        float step = unitType == 1 ? inch / 25.4f : inch / 8;
        int perUnit = unitType == 1 ? 10 : 8;
        paint.setColor(getResources().getColor(R.color.md_theme_onBackground, null));
        paint.setStrokeWidth(density);
        paint.setTextSize(14 * density);
        for (int i = 0; i * step < getHeight(); i++) {
            float y = i * step;
            // Marks are 32 dp at each whole unit, 24 dp at each half (5 mm or 4/8 inch), and 14 dp
            // otherwise.
            float len = i % perUnit == 0 ? 32 : i % (perUnit / 2) == 0 ? 24 : 14;
            canvas.drawLine(0, y, len * density, y, paint);
            if (i % perUnit == 0 && i > 0) {
                // Numbers start at 1, because the top of the ruler carries the unit label instead.
                canvas.drawText(String.valueOf(i / perUnit), 36 * density, y + 5 * density, paint);
            }
        }
        canvas.drawText(String.valueOf(getContentDescription()), 36 * density, 20 * density, paint);
    }
}
