// Stand-in for AndroidWM's WatermarkText (not served): the text of a watermark, its size in sp,
// its alpha (0 to 255), colour, paint style and place.
package watermark;

import android.graphics.Paint;

public class WatermarkConfig {
    public String text;
    public int size;
    public double alpha;
    public int color;
    public Paint.Style style;
    public WatermarkOffset offset;
}
