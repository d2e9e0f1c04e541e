/*
 * Translates text between languages from a fixed list, shows the result, and can copy it or read
 * it aloud. Two picker buttons open popup lists. sourceIndex and resultIndex both index LANGS;
 * index 0, automatic detection, is allowed only as the source, so the result list is shifted by
 * one. A translation runs as a TranslationTask whose callback is a MusicPlayerManager for this
 * activity. onTranslated shows the answer and re-enables the translate button. The speech engine
 * is rebuilt on every play and shut down when the activity is destroyed.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.dradadex.app.ApiService;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityTranslationBinding;
import com.dradadex.xk.utils.TranslationTask;

import java.util.Locale;

import toast.ToastUtils;

public class TranslationActivity extends BaseActivity<ActivityTranslationBinding> {

    // Language codes offered in both pickers; the source picker also offers automatic detection.
    private static final String[] LANGS = {"auto", "zh-CN", "en", "ja", "ko", "fr", "de", "es", "ru"};
    /**
     * Index into LANGS; 0 means detect automatically.
     */
    public int sourceIndex = 0;
    /**
     * Index into LANGS and never 0: it is set only as a result-list position plus one, or by a
     * swap, which is refused while the source is 0. The default 1 is zh-CN.
     */
    public int resultIndex = 1;
    /**
     * The language list now open, kept so the item handlers can dismiss it.
     */
    public ListPopupWindow popup;
    /**
     * Current speech engine, null before the first play.
     */
    public TextToSpeech tts;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new TranslationClickListener(this, -1));
        binding.swap.setOnClickListener(new TranslationClickListener(this, 0));
        binding.source.setOnClickListener(new TranslationClickListener(this, 1));
        binding.result.setOnClickListener(new TranslationClickListener(this, 1));
        binding.copy.setOnClickListener(new TranslationClickListener(this, 2));
        binding.play.setOnClickListener(new TranslationClickListener(this, 3));
        binding.clear.setOnClickListener(new TranslationClickListener(this, 4));
        binding.translate.setOnClickListener(new TranslationClickListener(this, 5));
        showLanguages();
    }

    private static String name(int index) {
        // Index 0 shows the literal "auto". Other tags use the device locale's language name; for
        // example, "ja" gives Japanese on an English device.
        return index == 0 ? "auto" : Locale.forLanguageTag(LANGS[index]).getDisplayName();
    }

    private void showLanguages() {
        binding.source.setText(name(sourceIndex));
        binding.result.setText(name(resultIndex));
    }

    public static void onSwapClick(TranslationActivity activity, View v) {
        // Refused while the source is automatic, because auto cannot become the result language.
        if (activity.sourceIndex == 0) {
            return;
        }
        int index = activity.sourceIndex;
        activity.sourceIndex = activity.resultIndex;
        activity.resultIndex = index;
        activity.showLanguages();
        // The previous result replaces the input, ready to be translated back; the old input is
        // lost.
        CharSequence text = activity.binding.textview.getText();
        if (!TextUtils.isEmpty(text)) {
            activity.binding.textInputEditText.setText(text);
            activity.binding.textview.setText("");
        }
    }

    // Opens the language list under the tapped picker: mode 0 sets the source, 1 the result.
    public static void onSourceClick(TranslationActivity activity, View v) {
        boolean source = v == activity.binding.source;
        // The source list has all nine entries. The result list drops auto and has eight, so
        // position p there stands for LANGS[p + 1].
        String[] names = new String[source ? LANGS.length : LANGS.length - 1];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(source ? i : i + 1);
        }
        activity.popup = new ListPopupWindow(activity);
        activity.popup.setAnchorView(v);
        activity.popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        activity.popup.setOnItemClickListener(new TranslationItemClickListener(activity, source ? 0 : 1));
        activity.popup.show();
    }

    public static void onSourceItemClick(TranslationActivity activity, AdapterView<?> parent, View view, int position, long id) {
        // Source positions equal LANGS indexes directly; for example, position 2 is en.
        activity.sourceIndex = position;
        activity.showLanguages();
        activity.popup.dismiss();
    }

    public static void onResultItemClick(TranslationActivity activity, AdapterView<?> parent, View view, int position, long id) {
        // Result positions are offset by one; for example, position 0 is zh-CN at index 1.
        activity.resultIndex = position + 1;
        activity.showLanguages();
        activity.popup.dismiss();
    }

    public static void onCopyClick(TranslationActivity activity, View v) {
        CharSequence text = activity.binding.textview.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.success(activity, activity.getString(android.R.string.copy)).show();
    }

    // Reads the result aloud in the result language.
    public static void onPlayClick(TranslationActivity activity, View v) {
        String text = activity.binding.textview.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // The previous engine is shut down first, so only one engine is alive at a time.
        if (activity.tts != null) {
            activity.tts.shutdown();
        }
        // The engine starts up asynchronously, so setLanguage and speak wait for a SUCCESS status.
        // The text is captured now, and later edits do not change what is spoken.
        activity.tts = new TextToSpeech(activity, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // The result language is read when the engine is ready, not when play was tapped.
                activity.tts.setLanguage(Locale.forLanguageTag(LANGS[activity.resultIndex]));
                activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
    }

    public static void onClearClick(TranslationActivity activity, View v) {
        activity.binding.textInputEditText.setText("");
        activity.binding.textview.setText("");
    }

    public static void onTranslateClick(TranslationActivity activity, View v) {
        String text = String.valueOf(activity.binding.textInputEditText.getText());
        if (TextUtils.isEmpty(text)) {
            ToastUtils.warning(activity, activity.getString(android.R.string.untitled)).show();
            return;
        }
        ApiService.hideKeyboard(activity.binding.getRoot());
        // Disabled so a second request cannot start before onTranslated re-enables the button.
        activity.binding.translate.setEnabled(false);
        TranslationTask task = new TranslationTask();
        task.text = text;
        // The source may be auto. task.host gets the target code, which is always a concrete
        // language because resultIndex is never 0.
        task.fromLang = LANGS[activity.sourceIndex];
        task.host = LANGS[activity.resultIndex];
        task.callback = new MusicPlayerManager(0, activity);
        task.execute();
    }

    // The task hands back "" on any failure.
    public static void onTranslated(TranslationActivity activity, String result) {
        activity.binding.translate.setEnabled(true);
        // A null result is treated the same as an empty one.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.error(activity, activity.getString(android.R.string.httpErrorBadUrl)).show();
            return;
        }
        activity.binding.textview.setText(result);
    }

    public static void onBackClick(TranslationActivity activity, View v) {
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        // shutdown frees the engine's connection to the speech service so it does not outlive the
        // screen.
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
}
