// Stand-in for XPopup's InputConfirmPopupView (XPopup is not served): a centred popup with one text input.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Only the input here; XPopup's class also has a title, a text and cancel and confirm buttons.
 */
public class InputConfirmPopupView extends BasePopupView {
    public final EditText editText;

    public InputConfirmPopupView(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText);
    }

    // run once the popup shows: the input takes the focus and the keyboard opens
    public static void showSoftInput(InputConfirmPopupView view) {
        view.editText.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
