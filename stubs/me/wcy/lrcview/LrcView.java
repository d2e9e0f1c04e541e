// Stand-in for LrcView (not served): shows the lines of an LRC lyric, the line of the playing time in the middle.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    // reads the "[mm:ss.xx]text" lines of an LRC text
    public void loadLrc(String lrc) {
        times.clear();
        lines.clear();
        current = 0;
        for (String line : lrc == null ? new String[0] : lrc.split("\n")) {
            Matcher m = TIME.matcher(line);
            int end = 0;
            List<Long> at = new ArrayList<>();
            while (m.find() && m.start() == end) {
                String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                at.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(fraction));
                end = m.end();
            }
            for (long time : at) {
                int i = 0;
                while (i < times.size() && times.get(i) <= time) i++;
                times.add(i, time);
                lines.add(i, line.substring(end).trim());
            }
        }
        invalidate();
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    // moves to the line being sung at this time of the song
    public void updateTime(long time) {
        int line = 0;
        while (line + 1 < times.size() && times.get(line + 1) <= time) line++;
        // This stub jumps straight to the new line with a redraw, where LrcView scrolls to it with
        // an animation.
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = paint.getTextSize() * 2;
        // With no lyric lines this stub draws nothing, where LrcView shows its empty-lyric label.
        for (int i = 0; i < lines.size(); i++) {
            float y = getHeight() / 2f + (i - current) * step;
            if (y < -step || y > getHeight() + step) continue;
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawText(lines.get(i), getWidth() / 2f, y, paint);
        }
    }
}
