/*
 * Tests TranslationActivity. The translate button sends the input through a task and stays
 * disabled until the task calls back. The source and result labels are picked from a popup list
 * and swap as a pair. The static TranslationActivity.onTranslated is how a result reaches the
 * screen, so tests that need a result call it directly instead of waiting for a network answer.
 * Labels are compared as Locale display names in the JVM's default locale, so the checks hold in
 * any language.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    // The service's address is coded in the app; here every request goes to a closed port of this
    // machine, so none leaves it: the task hands back "", the screen toasts and enables the button again.
    @Test
    public void translateFailsWithoutTheService() throws Exception {
        // These standard JVM proxy properties send HTTP and HTTPS traffic that uses the default
        // proxy selector to port 9 on localhost. No server listens there, so the connection fails
        // quickly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // The try block pairs with the finally below, so the proxy settings are removed even when
        // an assertion fails.
        try {
            TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
            activity.binding.textInputEditText.setText("hello");
            activity.binding.translate.performClick();
            // The click disables the button at once, before the task has any result.
            assertFalse(activity.binding.translate.isEnabled());
            // Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, and drains the
            // main looper each round so the task's callback can run. The loop stops as soon as the
            // button is enabled again.
            for (int i = 0; i < 200 && !activity.binding.translate.isEnabled(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(activity.binding.translate.isEnabled());
            assertNotNull(ShadowToast.getLatestToast());
            // A failed request leaves the output view empty.
            assertEquals("", activity.binding.textview.getText().toString());
        } finally {
            // The properties are system-wide for the JVM, so they are cleared here to keep them
            // from reaching later tests.
            for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
                System.clearProperty(key);
            }
        }
    }

    @Test
    public void emptyTextOnlyWarns() {
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // With no text, the click only warns and never disables the button.
        activity.binding.translate.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(activity.binding.translate.isEnabled());
    }

    // A language picked from the source's list shows; swap exchanges the pair and moves the result
    // into the input.
    @Test
    public void picksAndSwapsTheLanguages() {
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        activity.binding.source.performClick();
        // Picks position 2, the third entry of the popup list, which the next line expects to be
        // English.
        activity.popup.performItemClick(2);
        assertEquals(Locale.forLanguageTag("en").getDisplayName(), activity.binding.source.getText().toString());
        // Puts "你好" in place as a finished task would, so swap has a result to move.
        TranslationActivity.onTranslated(activity, "你好");
        activity.binding.swap.performClick();
        // Source ends as zh-CN, so the result label must have held zh-CN before the swap, while
        // the source held en.
        assertEquals(Locale.forLanguageTag("zh-CN").getDisplayName(), activity.binding.source.getText().toString());
        assertEquals(Locale.forLanguageTag("en").getDisplayName(), activity.binding.result.getText().toString());
        assertEquals("你好", activity.binding.textInputEditText.getText().toString());
    }

    // A result handed back by the task shows, and copy puts it on the clipboard.
    @Test
    public void copiesTheResult() {
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // Hands the screen a result the way the task does, with no request made.
        TranslationActivity.onTranslated(activity, "Hallo");
        activity.binding.copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hallo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A toast confirms the copy.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
