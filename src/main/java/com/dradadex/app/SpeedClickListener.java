/*
 * One click listener type serves the five speed entries of VideoParseActivity's drawer. Each
 * instance holds the drawer and all five TextViews, so whichever handler runs gets the whole group
 * along with the tapped view. action alone decides which of CustomDrawerPopupView's static select
 * methods is called.
 */
package com.dradadex.app;

import android.view.View;
import android.widget.TextView;

/**
 * 倍速抽屉的五个选项，从慢到快：0.75、1、1.25、1.5、2 倍；被点的文字排在第一个
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final VideoParseActivity.CustomDrawerPopupView popupView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    /**
     * 0 to 3 call select075x, select1x, select125x and select15x in that order. Any other value,
     * negatives included, calls select2x.
     */
    public final int action;

    public SpeedClickListener(VideoParseActivity.CustomDrawerPopupView popupView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, int action) {
        this.popupView = popupView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The five TextViews are always passed in the same order, whichever entry was
                // tapped, and the tapped view comes last.
                VideoParseActivity.CustomDrawerPopupView.select075x(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            case 1:
                VideoParseActivity.CustomDrawerPopupView.select1x(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            case 2:
                VideoParseActivity.CustomDrawerPopupView.select125x(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            case 3:
                VideoParseActivity.CustomDrawerPopupView.select15x(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            default:
                VideoParseActivity.CustomDrawerPopupView.select2x(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
        }
    }
}
