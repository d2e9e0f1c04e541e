// Stand-in for SlantedTextView (not served): a text on a slanted band across the view's top right corner.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Only a fixed top right band is drawn, sized from the view itself; unlike SlantedTextView, the
 * layout's slanted attributes for mode, length, text and colour are not read.
 */
public class SlantedTextView extends TextView {
    private final Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        band.setColor(Color.RED);
        setTextColor(Color.WHITE);
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        band.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), size = Math.min(w, getHeight()) / 3f, c = 0.75f * size;
        path.reset();
        path.moveTo(w - 2 * size, 0);
        path.lineTo(w - size, 0);
        path.lineTo(w, size);
        path.lineTo(w, 2 * size);
        path.close();
        canvas.drawPath(path, band);
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(45, w - c, c);
        canvas.drawText(String.valueOf(getText()), w - c, c + paint.getTextSize() / 3, paint);
        canvas.restore();
    }
}
