/*
 * Lets the user type or paste a link, join it to a selectable parsing prefix and hand it to a
 * shared sniffer, with an ExoPlayer-backed video view and a custom control bar for playback.
 * initActivity builds the player controller, reads the default prefix from the first entry of
 * StartActivity.movies_api and lists StartActivity.movies below the input. The options menu opens
 * a single-choice dialog that replaces the prefix. The speed and proportion buttons open
 * right-side drawer popups that change playback and record the choice in the activity's speed and
 * proportion fields. Public static accessors at the end expose private handlers and fields to
 * listener objects constructed with this activity.
 */
package com.dradadex.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.VideoParseAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityVideoParsseBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.widget.VodControlView;

import java.util.ArrayList;
import java.util.HashMap;

import callback.NineGridActivityRef;
import handler.RequestHandler;
import parser.BaseItemListener;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Player state lives in binding.videoview; the two inner popup classes are non-static so they can
 * reach binding, speed and proportion directly.
 */
public class VideoParseActivity extends BaseActivity<ActivityVideoParsseBinding> {

    /**
     * Base string for parsing; it starts as the first movies_api entry, is replaced by chooseApi
     * and is joined with the entered text in getVideoUrl.
     */
    private String api;
    private StandardVideoController controller;
    /**
     * Label of the current speed choice. It is kept on the activity rather than the popup so it
     * outlives each popup, which is destroyed on dismiss, and the next popup's onCreate compares
     * against it to colour a row.
     */
    private String speed = stringDecrypt("", 40);
    /**
     * Same role as speed, for the scale choice shown by CustomDrawerPopupView1.
     */
    private String proportion = stringDecrypt("", 40);
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Index in movies_api of the chosen prefix; it starts at 0 to match the default set in
     * initActivity and preselects that row when the chooser dialog reopens.
     */
    private int position = 0;

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String stringDecrypt(final String hex, final int key) {
        // Every two characters become one byte, each character's index in a lookup string giving
        // one four-bit half. The first byte is XORed with a fixed constant, and each later byte is
        // XORed with the previous decoded byte and a mask derived from the key, so one wrong byte
        // changes every byte after it. For key 40 the mask is 40 ^ 75 = 99. Any exception is
        // printed and an empty string is returned in place of a thrown error.
        try {
            final int len = hex.length() / 2;
            final byte[] b = new byte[len];
            final char[] chars = hex.toCharArray();
            for (int i = 0; i < len; i++)
                b[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
            final byte mask = (byte) (key ^ 75);
            byte last = (byte) (b[0] ^ 78);
            b[0] = last;
            for (int i = 1; i < len; i++) {
                last = (byte) (last ^ b[i] ^ mask);
                b[i] = last;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // Status and navigation icons are dark unless the configuration's uiMode is exactly 33,
        // which is normal UI type with night mode on.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.init();
        // The toolbar becomes the action bar so onCreateOptionsMenu can place its item there; the
        // navigation icon goes through navigateBack to the same fullscreen-aware back handling.
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 40));
        binding.ctl.setSubtitle(stringDecrypt("", 40));
        binding.toolbar.setNavigationOnClickListener(view -> {
            navigateBack(view);
        });
        LinearLayoutCompat linear = binding.linear;
        com.google.android.material.internal.ViewUtils.doOnApplyWindowInsets(linear,
                new com.google.android.material.sidesheet.InsetsPaddingDispatcher(0, linear));
        // ExoPlayer is set as the engine before the controller is attached; the control components
        // are added one by one, with the custom control bar added last.
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        controller = new StandardVideoController(this);
        controller.addControlComponent(new TitleView(this));
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new GestureView(this));
        // The control bar is built by hand: it starts GONE, its layout is inflated into itself and
        // each child is bound to a public field of the view. The fullscreen and play buttons and
        // the seek bar report to the control view itself.
        VodControlView controlView = new VodControlView(this);
        controlView.showSpeed = true;
        controlView.showProportion = true;
        controlView.showFullscreenButton = true;
        controlView.setVisibility(View.GONE);
        // Inflate the control bar and wire up its views
        LayoutInflater.from(controlView.getContext()).inflate(controlView.getLayoutId(), controlView, true);
        (controlView.fullscreenButton = (AppCompatImageView) controlView.findViewById(R.id.fullscreen)).setOnClickListener(controlView);
        controlView.bottomContainer = (LinearLayoutCompat) controlView.findViewById(R.id.bottom_container);
        SeekBar seekBar = (SeekBar) controlView.findViewById(R.id.seekBar);
        controlView.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(controlView);
        controlView.totalTime = (AppCompatTextView) controlView.findViewById(R.id.total_time);
        controlView.currTime = (AppCompatTextView) controlView.findViewById(R.id.curr_time);
        (controlView.playButton = (AppCompatImageView) controlView.findViewById(R.id.iv_play)).setOnClickListener(controlView);
        controlView.bottomProgress = (ProgressBar) controlView.findViewById(R.id.bottom_progress);
        controlView.speedButton = (AppCompatImageView) controlView.findViewById(R.id.speed);
        controlView.proportionButton = (AppCompatImageView) controlView.findViewById(R.id.proportion);
        // On API 22 and below the seek bar's height is switched to wrap content.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The speed and proportion buttons are handled here rather than by the control view,
        // because the popups they open write this activity's speed and proportion fields.
        controlView.findViewById(R.id.speed).setOnClickListener(view -> {
            openSpeedPopup(view);
        });
        controlView.findViewById(R.id.proportion).setOnClickListener(view -> {
            openProportionPopup(view);
        });
        controller.addControlComponent(controlView);
        binding.videoview.setVideoController(controller);
        // Throws if movies_api is empty; index 0 agrees with the initial position so the chooser
        // dialog preselects the active prefix.
        api = String.valueOf(StartActivity.movies_api.get(0).get(stringDecrypt("", 40)));
        binding.textInputEditText.addTextChangedListener(new SearchTextWatcher(this, 2));
        // The floating button parses the input and the field's end icon fills that same input from
        // the clipboard.
        binding.fab.setOnClickListener(view -> {
            parseVideo(view);
        });
        binding.textInputLayout.setEndIconOnClickListener(view -> {
            pasteFromClipboard(view);
        });
        // The transition begins before the adapter is set so the list's first layout is animated.
        TransitionManager.beginDelayedTransition(binding.moviesRv, new AutoTransition());
        VideoParseAdapter movies_adapter = new VideoParseAdapter(StartActivity.movies);
        movies_adapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(9, this));
        binding.moviesRv.setAdapter(movies_adapter);
    }

    @Override
    public void onBackPressed() {
        // Outside fullscreen, back finishes the activity with its exit transition. In fullscreen
        // it only restores unspecified orientation and leaves fullscreen, keeping the activity
        // open.
        if (!binding.videoview.isFullScreen()) {
            supportFinishAfterTransition();
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity != null && binding.videoview.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            binding.videoview.stopFullScreen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id onOptionsItemSelected matches to open the prefix chooser.
        menu.add(0, 0, 0, stringDecrypt("", 40)).setIcon(R.drawable.twotone_format_list_numbered_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the screen is destroyed so playback resources do not outlive
        // the activity.
        binding.videoview.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog lists the names of all movies_api entries and preselects position. The list
        // has no listener of its own, so a tap only moves the check mark and the choice is read
        // when the positive button runs; the negative button just closes.
        if (item.getItemId() == 0) {
            String[] list = new String[StartActivity.movies_api.size()];
            for (int jj = 0; jj < StartActivity.movies_api.size(); jj++)
                list[jj] = String.valueOf(StartActivity.movies_api.get(jj).get(stringDecrypt("", 40)));
            MaterialAlertDialogBuilder d = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 40), new ApiChoiceListener(6, this)).setNegativeButton(stringDecrypt("", 40), null).setSingleChoiceItems(list, position, null);
            AlertDialog dd = d.create();
            dd.setTitle(stringDecrypt("", 40));
            dd.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume keep playback tied to the activity being in the foreground.
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    /**
     * Does nothing when UiHelper.hasVpnInterface returns true. Otherwise it shows a loading
     * dialog, releases current playback and starts the shared sniffer on the prefix joined with
     * the entered text, with a 15000 ms (15 s) timeout and the WebView default user agent.
     */
    private void getVideoUrl(String url, String videoUrl) {
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            binding.videoview.release();
            Toast.makeText(context, stringDecrypt("", 40), Toast.LENGTH_SHORT).show();
            Activity activity = (Activity) context;
            // The sniffer is a lazily created singleton built with the first activity that gets
            // here. Later calls reuse it and overwrite its timeout, listener, callback and url, so
            // all of them must be set before start.
            if (BaseItemListener.instance == null) {
                BaseItemListener.instance = new BaseItemListener(activity);
            }
            BaseItemListener videoSniffer = BaseItemListener.instance;
            videoSniffer.timeout = 15000L;
            BaseItemListener.userAgent = WebSettings.getDefaultUserAgent(context);
            videoSniffer.listener = new NineGridActivityRef(5, this);
            videoSniffer.callback = new RequestHandler(16);
            videoSniffer.url = android.support.v4.media.CommonHelpers.concat(url, videoUrl);
            videoSniffer.start();
        }
    }

    /**
     * Toolbar navigation goes through onBackPressed so fullscreen is exited rather than the
     * activity closed.
     */
    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Each call builds a new right-side drawer with a shadow background that is destroyed on
     * dismiss. Its onCreate therefore runs again every time and rereads speed to colour the
     * current choice.
     */
    private void openSpeedPopup(View view) {
        PopupInfo info = new PopupInfo();
        info.popupPosition = PopupPosition.Right;
        info.hasShadowBg = true;
        info.isDestroyOnDismiss = true;
        BasePopupView popupView = new CustomDrawerPopupView(context);
        popupView.popupInfo = info;
        popupView.show();
    }

    /**
     * Same drawer setup as openSpeedPopup, showing the scale choices of CustomDrawerPopupView1.
     */
    private void openProportionPopup(View view) {
        PopupInfo info = new PopupInfo();
        info.popupPosition = PopupPosition.Right;
        info.hasShadowBg = true;
        info.isDestroyOnDismiss = true;
        BasePopupView popupView = new CustomDrawerPopupView1(context);
        popupView.popupInfo = info;
        popupView.show();
    }

    /**
     * Non-empty text is sent with the current api to getVideoUrl; empty text only shows an error
     * on the input layout and starts nothing.
     */
    private void parseVideo(View view) {
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            getVideoUrl(api, String.valueOf(binding.textInputEditText.getText()));
        } else {
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(stringDecrypt("", 40));
        }
    }

    private void pasteFromClipboard(View view) {
        binding.textInputEditText.setText(UiHelper.getClipboardText(context));
    }

    /**
     * Opens VideoParseBrowserActivity with one extra copied from the clicked movie's map;
     * String.valueOf turns a missing key into the text null.
     */
    private void openMovieBrowser(View view, HashMap value, int index) {
        startActivity(new Intent(context, VideoParseBrowserActivity.class).putExtra(stringDecrypt("", 40), String.valueOf(value.get(stringDecrypt("", 40)))));
    }

    /**
     * Ignores the clicked button index and reads the list's checked row instead. A result of -1
     * means nothing is checked, and api and position stay unchanged. For example, choosing the
     * third row sets api from movies_api.get(2) and position to 2.
     */
    private void chooseApi(DialogInterface dialog, int index) {
        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (selectedPosition != -1) {
            api = String.valueOf(StartActivity.movies_api.get(selectedPosition).get(stringDecrypt("", 40)));
            position = selectedPosition;
            Toast.makeText(context, stringDecrypt("", 40), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Speed drawer with five cards. It is non-static so its setters can change binding.videoview
     * and the activity's speed field.
     */
    public class CustomDrawerPopupView extends DrawerPopupView {

        public CustomDrawerPopupView(Context context) {
            super(context);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.popup_speed;
        }

        @Override
        public void onCreate() {
            // Each label is coloured when speed equals the decoded text in its check. Then every
            // card gets a listener that receives the tapped card's label first, the other four
            // after it, and an index from 0 to 4 identifying the card.
            super.onCreate();
            TextView textview1 = (TextView) findViewById(R.id.textview1);
            TextView textview2 = (TextView) findViewById(R.id.textview2);
            TextView textview3 = (TextView) findViewById(R.id.textview3);
            TextView textview4 = (TextView) findViewById(R.id.textview4);
            TextView textview5 = (TextView) findViewById(R.id.textview5);
            if (speed.equals(stringDecrypt("", 89))) {
                textview1.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            }
            if (speed.equals(stringDecrypt("", 89))) {
                textview2.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            }
            if (speed.equals(stringDecrypt("", 89))) {
                textview3.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            }
            if (speed.equals(stringDecrypt("", 89))) {
                textview4.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            }
            if (speed.equals(stringDecrypt("", 89))) {
                textview5.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            }
            findViewById(R.id.cardview1).setOnClickListener(new SpeedClickListener(CustomDrawerPopupView.this, textview1, textview2, textview3, textview4, textview5, 0));
            findViewById(R.id.cardview2).setOnClickListener(new SpeedClickListener(CustomDrawerPopupView.this, textview2, textview1, textview3, textview4, textview5, 1));
            findViewById(R.id.cardview3).setOnClickListener(new SpeedClickListener(CustomDrawerPopupView.this, textview3, textview2, textview1, textview4, textview5, 2));
            findViewById(R.id.cardview4).setOnClickListener(new SpeedClickListener(CustomDrawerPopupView.this, textview4, textview2, textview3, textview1, textview5, 3));
            findViewById(R.id.cardview5).setOnClickListener(new SpeedClickListener(CustomDrawerPopupView.this, textview5, textview2, textview3, textview4, textview1, 4));
        }

        /**
         * Same decoding scheme as the activity's method but with different constants; key 89 gives
         * mask 89 ^ 37 = 124. Inside this class the unqualified name stringDecrypt resolves to
         * this copy, so the speed field's initial value and these comparisons come from different
         * decoders.
         */
        public static String stringDecrypt(final String hex, final int key) {
            try {
                final int len = hex.length() / 2;
                final byte[] b = new byte[len];
                final char[] chars = hex.toCharArray();
                for (int i = 0; i < len; i++)
                    b[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
                final byte mask = (byte) (key ^ 37);
                byte last = (byte) (b[0] ^ 59);
                b[0] = last;
                for (int i = 1; i < len; i++) {
                    last = (byte) (last ^ b[i] ^ mask);
                    b[i] = last;
                }
                return new String(b, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Static bridges let listener objects outside the popup reach the private setters; each
         * one passes its arguments through unchanged.
         */
        public static void select1x(CustomDrawerPopupView _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setSpeed1x(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void select15x(CustomDrawerPopupView _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setSpeed15x(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void select2x(CustomDrawerPopupView _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setSpeed2x(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void select075x(CustomDrawerPopupView _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setSpeed075x(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void select125x(CustomDrawerPopupView _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setSpeed125x(textview1, textview2, textview3, textview4, textview5, _view);
        }

        /**
         * Each setter follows the same steps. It applies the rate to the player, then records the
         * choice label in the activity's speed field so the next popup can colour it, then
         * recolours all five labels passed in. This one sets rate 2.
         */
        private void setSpeed2x(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            binding.videoview.setSpeed(2);
            speed = stringDecrypt("", 89);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 89)));
        }

        private void setSpeed15x(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Rate 1.5; the steps are the same as setSpeed2x.
            binding.videoview.setSpeed((float) 1.5);
            speed = stringDecrypt("", 89);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 89)));
        }

        private void setSpeed1x(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Rate 1, normal playback.
            binding.videoview.setSpeed(1);
            speed = stringDecrypt("", 89);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 89)));
        }

        private void setSpeed125x(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Rate 1.25.
            binding.videoview.setSpeed((float) 1.25);
            speed = stringDecrypt("", 89);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 89)));
        }

        private void setSpeed075x(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Rate 0.75, the only rate below normal among these setters.
            binding.videoview.setSpeed((float) 0.75);
            speed = stringDecrypt("", 89);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 89)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 89)));
        }
    }

    /**
     * Scale drawer that mirrors CustomDrawerPopupView, using the proportion field and
     * setScreenScaleType in place of speed.
     */
    public class CustomDrawerPopupView1 extends DrawerPopupView {

        public CustomDrawerPopupView1(Context context) {
            super(context);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.popup_proportion;
        }

        @Override
        public void onCreate() {
            // Same colour-then-wire pattern as the speed popup, comparing proportion with this
            // class's decoded strings and giving each card a PopupClickListener.
            super.onCreate();
            TextView textview1 = (TextView) findViewById(R.id.textview1);
            TextView textview2 = (TextView) findViewById(R.id.textview2);
            TextView textview3 = (TextView) findViewById(R.id.textview3);
            TextView textview4 = (TextView) findViewById(R.id.textview4);
            TextView textview5 = (TextView) findViewById(R.id.textview5);
            if (proportion.equals(stringDecrypt("", 67))) {
                textview1.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            }
            if (proportion.equals(stringDecrypt("", 67))) {
                textview2.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            }
            if (proportion.equals(stringDecrypt("", 67))) {
                textview3.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            }
            if (proportion.equals(stringDecrypt("", 67))) {
                textview4.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            }
            if (proportion.equals(stringDecrypt("", 67))) {
                textview5.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            }
            findViewById(R.id.cardview1).setOnClickListener(new PopupClickListener(CustomDrawerPopupView1.this, textview1, textview2, textview3, textview4, textview5, 0));
            findViewById(R.id.cardview2).setOnClickListener(new PopupClickListener(CustomDrawerPopupView1.this, textview2, textview1, textview3, textview4, textview5, 1));
            findViewById(R.id.cardview3).setOnClickListener(new PopupClickListener(CustomDrawerPopupView1.this, textview3, textview2, textview1, textview4, textview5, 2));
            findViewById(R.id.cardview4).setOnClickListener(new PopupClickListener(CustomDrawerPopupView1.this, textview4, textview2, textview3, textview1, textview5, 3));
            findViewById(R.id.cardview5).setOnClickListener(new PopupClickListener(CustomDrawerPopupView1.this, textview5, textview2, textview3, textview4, textview1, 4));
        }

        /**
         * Same scheme again; key 67 gives mask 67 ^ 40 = 107, and calls inside
         * CustomDrawerPopupView1 use this copy.
         */
        public static String stringDecrypt(final String hex, final int key) {
            try {
                final int len = hex.length() / 2;
                final byte[] b = new byte[len];
                final char[] chars = hex.toCharArray();
                for (int i = 0; i < len; i++)
                    b[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
                final byte mask = (byte) (key ^ 40);
                byte last = (byte) (b[0] ^ 48);
                b[0] = last;
                for (int i = 1; i < len; i++) {
                    last = (byte) (last ^ b[i] ^ mask);
                    b[i] = last;
                }
                return new String(b, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Forwarders that let listeners outside the popup reach the private scale setters.
         */
        public static void selectCenterCropScale(CustomDrawerPopupView1 _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setCenterCropScale(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void select16x9Scale(CustomDrawerPopupView1 _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.set16x9Scale(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void selectFillScale(CustomDrawerPopupView1 _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setFillScale(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void selectDefaultScale(CustomDrawerPopupView1 _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setDefaultScale(textview1, textview2, textview3, textview4, textview5, _view);
        }

        public static void selectOriginalScale(CustomDrawerPopupView1 _context, TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            _context.setOriginalScale(textview1, textview2, textview3, textview4, textview5, _view);
        }

        /**
         * Each scale setter passes a numeric scale type to the player, stores its label in
         * proportion and recolours the five labels; this one uses type 3.
         */
        private void setFillScale(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            binding.videoview.setScreenScaleType(3);
            proportion = stringDecrypt("", 67);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 67)));
        }

        private void set16x9Scale(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Scale type 1, same steps as setFillScale.
            binding.videoview.setScreenScaleType(1);
            proportion = stringDecrypt("", 67);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 67)));
        }

        private void setCenterCropScale(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Scale type 5.
            binding.videoview.setScreenScaleType(5);
            proportion = stringDecrypt("", 67);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 67)));
        }

        private void setOriginalScale(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Scale type 4.
            binding.videoview.setScreenScaleType(4);
            proportion = stringDecrypt("", 67);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 67)));
        }

        private void setDefaultScale(TextView textview1, TextView textview2, TextView textview3, TextView textview4, TextView textview5, View _view) {
            // Scale type 0.
            binding.videoview.setScreenScaleType(0);
            proportion = stringDecrypt("", 67);
            textview1.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview2.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview3.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview4.setTextColor(Color.parseColor(stringDecrypt("", 67)));
            textview5.setTextColor(Color.parseColor(stringDecrypt("", 67)));
        }
    }

    /**
     * These static accessors give helper classes built with this activity read and write access to
     * speed and proportion, and let them call the private click handlers; each one forwards with
     * no extra logic.
     */
    public static void setProportion(VideoParseActivity activity, String s) {
        activity.proportion = s;
    }

    public static String getSpeed(VideoParseActivity activity) {
        return activity.speed;
    }

    /**
     * Passes the dialog to chooseApi, which reads the checked row rather than using which.
     */
    public static void onApiChosen(VideoParseActivity activity, DialogInterface dialog, int which) {
        activity.chooseApi(dialog, which);
    }

    public static void showSpeedPopup(VideoParseActivity activity, View view) {
        activity.openSpeedPopup(view);
    }

    public static void onParseClick(VideoParseActivity activity, View view) {
        activity.parseVideo(view);
    }

    public static void onPasteClick(VideoParseActivity activity, View view) {
        activity.pasteFromClipboard(view);
    }

    public static void onNavigationClick(VideoParseActivity activity, View view) {
        activity.navigateBack(view);
    }

    /**
     * Forwards a list click to openMovieBrowser; index is passed along, but only value is read.
     */
    public static void onMovieItemClick(VideoParseActivity activity, View view, HashMap value, int index) {
        activity.openMovieBrowser(view, value, index);
    }

    /**
     * Replacing speed changes which label the next speed popup colours.
     */
    public static void setSpeed(VideoParseActivity activity, String s) {
        activity.speed = s;
    }

    public static String getProportion(VideoParseActivity activity) {
        return activity.proportion;
    }

    /**
     * Counterpart of showSpeedPopup for the scale drawer.
     */
    public static void showProportionPopup(VideoParseActivity activity, View view) {
        activity.openProportionPopup(view);
    }
}
