// Stand-in for BubbleTabBar (not served): a row of Bubble tabs of which the tapped one is selected.
package io.ak1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BubbleTabBar extends LinearLayout {
    public Bubble oldBubble;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Bubble) {
                if (oldBubble == null) {
                    oldBubble = (Bubble) child;
                    oldBubble.setSelected(true);
                }
                child.setOnClickListener(this::onBubbleClick);
            }
        }
    }

    // the same as the app's ClickDispatcher kind 16, which this stand-in can't name while that file is excluded
    private void onBubbleClick(View view) {
        if (oldBubble != null && oldBubble.getId() != view.getId()) {
            view.setSelected(!view.isSelected());
            oldBubble.setSelected(false);
        }
        oldBubble = (Bubble) view;
    }
}
