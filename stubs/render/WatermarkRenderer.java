// Stand-in for AndroidWM's Watermark (not served): each text is drawn with Android's Canvas on a
// copy of the picture so far, and that copy becomes the result.
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import watermark.WatermarkConfig;

public class WatermarkRenderer {
    public Context activity;
    public Bitmap source;
    public WatermarkConfig config;
    public Bitmap buffer;
    public Bitmap result;

    public void addWatermark(WatermarkConfig text) {
        if (text == null || source == null) return;
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(buffer, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(text.color);
        paint.setStyle(text.style);
        paint.setAlpha((int) Math.max(0, Math.min(255, text.alpha)));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, text.size, activity.getResources().getDisplayMetrics()));
        // The top of the text sits offsetY percent down the picture.
        float top = (float) (text.offset.offsetY / 100 * source.getHeight());
        // Here the text always starts unrotated at the left edge; AndroidWM also places it by the
        // position's x and rotation.
        canvas.drawText(text.text, 0, top - paint.ascent(), paint);
        buffer = output;
        result = output;
    }
}
