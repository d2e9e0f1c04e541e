/*
 * One TextWatcher class is shared by several screens, and only afterTextChanged does any work. It
 * casts activity to the screen type that matches kind. It then passes that screen the new text, or
 * just the fact that it changed. A kind that does not match activity's real type fails with
 * ClassCastException on the first keystroke, so whoever constructs it must pair the two correctly.
 */
package com.dradadex.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradadex.app.activity.tools.DateCalculatorActivity;
import com.dradadex.app.activity.tools.IptvActivity;
import com.dradadex.app.activity.tools.LedActivity;
import com.dradadex.app.activity.tools.PictureWaterActivity;
import com.dradadex.app.activity.tools.SearchToolActivity;

/**
 * Text watcher of the screens' input fields; kind picks the screen and what its new text does.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object activity;
    public final int kind;

    public SearchTextWatcher(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The editable is turned into a plain String once, for the handlers that take text.
        String text = String.valueOf(s);
        switch (kind) {
            case 0: // the search button works once there is text
                ((SearchActivity) activity).binding.searchText.setEnabled(!text.isEmpty());
                break;
            case 1: // typing clears the "empty link" error
                ((ShortVideoActivity) activity).binding.textInputLayout.setErrorEnabled(false);
                break;
            // Like case 1, this clears the link field's error as soon as anything is typed.
            case 2:
                ((VideoParseActivity) activity).binding.textInputLayout.setErrorEnabled(false);
                break;
            case 3: // the day count changed: add it to the date again
                DateCalculatorActivity.dispatchDateAdd((DateCalculatorActivity) activity);
                break;
            case 4:
                ((IptvActivity) activity).filter(text);
                break;
            case 5: // the LED board shows the typed text
                ((LedActivity) activity).binding.mv.setContent(text);
                break;
            case 10: // the watermark preview follows the text
                // The handler reads the field itself, so the text is not passed along.
                PictureWaterActivity.accessSetWater((PictureWaterActivity) activity);
                break;
            // Every kind not listed, including 6 to 9, values above 10 and negatives, filters the
            // search tool list.
            default:
                ((SearchToolActivity) activity).filter(text);
                break;
        }
    }
}
