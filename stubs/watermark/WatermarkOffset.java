// Stand-in for AndroidWM's WatermarkPosition (com.huangyz0918:androidwm, not served): where the
// text goes, offsetY in percent of the picture's height.
package watermark;

public class WatermarkOffset {
    public double offsetY;
}
