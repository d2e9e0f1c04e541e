package com.dradadex.app;

import android.view.View;
import android.widget.TextView;

public final class PopupClickListener implements View.OnClickListener {
    public final VideoParseActivity.CustomDrawerPopupView1 popupView;
    /**
     * The five labels are passed in the same order to every handler, whichever option was tapped.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    /**
     * 0 routes to selectDefaultScale, 1 to selectFillScale, 2 to select16x9Scale and 3 to
     * selectCenterCropScale. Any other value, including a negative one, falls to
     * selectOriginalScale.
     */
    public final int action;

    public PopupClickListener(VideoParseActivity.CustomDrawerPopupView1 popupView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, int action) {
        this.popupView = popupView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                VideoParseActivity.CustomDrawerPopupView1.selectDefaultScale(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            }
            case 1: {
                VideoParseActivity.CustomDrawerPopupView1.selectFillScale(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            }
            case 2: {
                VideoParseActivity.CustomDrawerPopupView1.select16x9Scale(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            }
            case 3: {
                VideoParseActivity.CustomDrawerPopupView1.selectCenterCropScale(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
            }
            default:
                VideoParseActivity.CustomDrawerPopupView1.selectOriginalScale(popupView, firstText, secondText, thirdText, fourthText, fifthText, view);
                break;
        }
    }
}
