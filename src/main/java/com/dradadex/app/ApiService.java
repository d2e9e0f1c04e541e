/*
 * Static helpers shared by screens: hiding the soft keyboard, a short error snackbar, and window
 * setup of an already built dialog.
 */
package com.dradadex.app;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.jzrjk.R;
import com.google.android.material.snackbar.Snackbar;

public class ApiService {

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 在界面底部提示输入有误
     */
    public static void showError(View view) {
        // Snackbar.make searches up from view for a parent to attach to, so any view inside the
        // screen's layout works as the anchor.
        Snackbar.make(view, R.string.input_error, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 弹窗应用窗口参数与动画
     */
    public static void setupDialogWindow(AlertDialog dialog, WindowManager.LayoutParams params, int style) {
        // Both the attributes and the animation style go to the same window, so the dialog must be
        // the one whose window should change.
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(style);
    }
}
