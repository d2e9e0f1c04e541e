// Stand-in for BubbleTabBar's Bubble (not served): one tab, its title on a rounded bubble while selected.
package io.ak1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain TextView with no icon and no animation, unlike BubbleTabBar, whose bubble holds an icon
 * and animates its title in.
 */
public class Bubble extends TextView {
    private final GradientDrawable bubble = new GradientDrawable();

    public Bubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        bubble.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        bubble.setColor(Color.argb(40, 0, 0, 0));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackground(selected ? bubble : null);
    }
}
