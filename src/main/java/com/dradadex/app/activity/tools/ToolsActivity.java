/*
 * Builds a screen of seven collapsible cards, each holding a group of chips whose labels come from
 * static arrays decoded once when the class loads. initActivity styles the system bars, fills the
 * chip groups, restores each card's expanded or collapsed state from shared preferences, and wires
 * the header clicks and the toolbar menu. Tapping a header runs showhide, which flips the card,
 * animates its arrow over 400 ms and writes the new state back, while visibilty applies the saved
 * state at start with zero-length animations. Tapping a chip hands its text to CopyUtils, and one
 * toolbar menu title opens SearchToolActivity.
 */
package com.dradadex.app.activity.tools;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityToolsBinding;

import util.CopyUtils;

/**
 * The binding and context fields used throughout are inherited from BaseActivity and are not
 * declared here.
 */
public class ToolsActivity extends BaseActivity<ActivityToolsBinding> {
    // Hex-decodes the input and undoes the chained XOR
    public static String stringDecrypt(String str, int keyseed) {
        try {
            // Two input characters make one byte, so an odd trailing character is dropped by the
            // integer division; for example, a 10-character input yields 5 bytes.
            int len = str.length() / 2;
            char[] keyChar = str.toCharArray();
            byte[] keyByte = new byte[len];
            for (int i = 0; i < len; i++) {
                // The first character of each pair gives the high four bits and the second the low
                // four bits, each taken as its position in the lookup string.
                keyByte[i] = (byte) (("".indexOf(keyChar[2 * i]) << 4) | "".indexOf(keyChar[(2 * i) + 1]));
            }
            // With the seed 70 that every call in this class passes, the chain key is 70 ^ 69 = 3.
            byte stringXorString = (byte) (keyseed ^ 69);
            // The first byte is unmasked on its own with 84; for example, an input byte of 0x41
            // becomes 0x41 ^ 0x54 = 0x15.
            byte strByte_0 = (byte) (keyByte[0] ^ 84);
            keyByte[0] = strByte_0;
            for (int i2 = 1; i2 < len; i2++) {
                // Each later byte is XORed with the previous decoded byte and the chain key, so
                // one corrupted byte garbles every byte after it; with key 3, a previous 0x15 and
                // an input 0x60 give 0x15 ^ 0x60 ^ 0x03 = 0x76.
                strByte_0 = (byte) (strByte_0 ^ keyByte[i2] ^ stringXorString);
                keyByte[i2] = strByte_0;
            }
            return new String(keyByte, "");
        } catch (Exception e) {
            // Any failure, such as an input too short to yield a first byte, is printed and an
            // empty string is returned in place of a result.
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Each array supplies the chip labels for one card group, in order; they are decoded when the
     * class is first loaded, so an entry that fails to decode shows as an empty chip rather than
     * stopping the screen.
     */
    public static String[] title1 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
    public static String[] title2 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
    public static String[] title3 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
    public static String[] title4 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
    public static String[] title5 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
    public static String[] title6 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
    public static String[] title7 = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};


    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // uiMode 0x21 is UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL, so dark bar icons
        // are used in every other case, including night mode with a different UI type such as a
        // television.
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21),0.2F);
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21),0.2F);
        immersionBar.init();
        binding.ctl.setTitle(stringDecrypt("", 70));
        binding.ctl.setSubtitle(stringDecrypt("", 70));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // Stores the preferences handle in the shared Application field; showhide and visibilty do
        // not read it but open their preferences by name on each call.
        Application.sharedPreferences = context.getSharedPreferences(stringDecrypt("", 70), Context.MODE_PRIVATE);
        initChipGroup( binding.oneGroup,title1);
        initChipGroup(binding.twoGroup, title2);
        initChipGroup(binding.threeGroup, title3);
        initChipGroup(binding.fourGroup, title4);
        initChipGroup(binding.fiveGroup, title5);
        initChipGroup(binding.sixGroup, title6);
        initChipGroup(binding.sevenGroup, title7);
        // Each card is shown or hidden from its saved flag before the header listeners below are
        // attached, so the first tap toggles from the restored state.
        visibilty(binding.oneCard,binding.oneGo,stringDecrypt("", 70));
        visibilty(binding.twoCard,binding.twoGo,stringDecrypt("", 70));
        visibilty(binding.threeCard,binding.threeGo,stringDecrypt("", 70));
        visibilty(binding.fourCard,binding.fourGo,stringDecrypt("", 70));
        visibilty(binding.fiveCard,binding.fiveGo,stringDecrypt("", 70));
        visibilty(binding.sixCard,binding.sixGo,stringDecrypt("", 70));
        visibilty(binding.sevenCard,binding.sevenGo,stringDecrypt("", 70));

            binding.one.setOnClickListener(this::onOneClick);
            binding.two.setOnClickListener(this::onTwoClick);
            binding.three.setOnClickListener(this::onThreeClick);
            binding.four.setOnClickListener(this::onFourClick);
            binding.five.setOnClickListener(this::onFiveClick);
            binding.six.setOnClickListener(this::onSixClick);
            binding.seven.setOnClickListener(this::onSevenClick);

            // The menu is handled through the toolbar's own listener, since this activity does not
            // install the toolbar as the support action bar.
            binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

    }

    /**
     * Adds one chip per title to the group, in array order, keeping any views already in the
     * group.
     */
    private void initChipGroup(ChipGroup chipGroup, String title[]) {
        for (String title_cate : title) {
            // Inflating with attachToRoot false gives the chip the group's layout parameters
            // without adding it, and the addView below then adds it exactly once.
            final Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_chip, chipGroup, false);
            chip.setText(title_cate);
            // The listener captures this chip so a tap copies the chip's own label.
            chip.setOnClickListener(v -> onChipClick(chip, v));
            chipGroup.addView(chip);
        }
    }
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onOneClick(View view) {
        showhide(binding.oneCard,binding.oneGo,stringDecrypt("", 70));
    }
    private void onTwoClick(View view) {
        showhide(binding.twoCard, binding.twoGo,stringDecrypt("", 70));
    }

    private void onThreeClick(View view) {
        showhide(binding.threeCard,binding.threeGo,stringDecrypt("", 70));
    }

    private void onFourClick(View view) {
        showhide(binding.fourCard,binding.fourGo,stringDecrypt("", 70));
    }

    private void onFiveClick(View view) {
        showhide(binding.fiveCard,binding.fiveGo,stringDecrypt("", 70));
    }

    private void onSixClick(View view) {
        showhide(binding.sixCard,binding.sixGo,stringDecrypt("", 70));
    }

    private void onSevenClick(View view) {
        showhide(binding.sevenCard,binding.sevenGo,stringDecrypt("", 70));
    }
    private boolean onMenuItemClick(MenuItem item) {
        // The title is cast to String, so the item must carry a plain String title, and the match
        // is by text rather than by menu item id.
        String title = (String) item.getTitle();
        if (title.equals(stringDecrypt("", 70))) {
            startActivity(new Intent(context, SearchToolActivity.class));
        }
        // Returns false even after starting the search screen, so the click is reported as not
        // consumed.
        return false;
    }
    private void onChipClick(Chip chip, View v) {
        CopyUtils.copyText(context, String.valueOf(chip.getText()));
    }
    /**
     * Toggles one card: a visible card is collapsed and its arrow animated from 90 to 0, a hidden
     * one is expanded and animated from 0 to 90, and the new state is stored under key so
     * visibilty restores it next time.
     */
    private void showhide(View sigle_layout, View view,String key){
        if ( sigle_layout.getVisibility()== View.VISIBLE){
            // beginDelayedTransition must run before the visibility change so ChangeBounds records
            // the old layout and animates the surrounding cards into place.
            TransitionManager.beginDelayedTransition(binding.getRoot(),new ChangeBounds());
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, stringDecrypt("", 70), 90, 0);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            sigle_layout.setVisibility(View.GONE);
            // apply writes asynchronously, so the UI thread is not blocked while the flag is
            // saved.
            getSharedPreferences(stringDecrypt("", 70), Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();  // Save the state
        } else {
            TransitionManager.beginDelayedTransition(binding.getRoot(),new ChangeBounds());
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, stringDecrypt("", 70), 0, 90);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            sigle_layout .setVisibility(View.VISIBLE);
            getSharedPreferences(stringDecrypt("", 70), Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();  // Save the state
        }
    }

    /**
     * Restores a card's saved state without animation; a key never stored reads as true, so every
     * card starts expanded on first launch.
     */
    private void visibilty(View sigle_layout, View arrow_ic, String key){
        boolean isVisible = getSharedPreferences(stringDecrypt("", 70), Context.MODE_PRIVATE).getBoolean(key, true);

        if (isVisible) {
            sigle_layout.setVisibility(View.VISIBLE);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrow_ic, stringDecrypt("", 70), 0, 90);
            // A zero duration jumps the arrow straight to the end value 90, the same value
            // showhide leaves for an expanded card.
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            // Writing back the value just read also stores the default true for a key that was
            // missing.
            getSharedPreferences(stringDecrypt("", 70), Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();  // Save the state
        } else {
            sigle_layout.setVisibility(View.GONE);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrow_ic, stringDecrypt("", 70), 90, 0);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            getSharedPreferences(stringDecrypt("", 70), Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();  // Save the state
        }
    }

    /**
     * Static forwarders expose the private handlers to code outside the class, each calling the
     * same method on the given activity.
     */
    public static boolean performListResetOffset(ToolsActivity activity, MenuItem item) {
        return activity.onMenuItemClick(item);
    }

    public static void onBackClick(ToolsActivity activity, View view) { activity.onBackClick(view); }
    public static void onOneClick(ToolsActivity activity, View view) { activity.onOneClick(view); }
    public static void onTwoClick(ToolsActivity activity, View view) { activity.onTwoClick(view); }
    public static void onThreeClick(ToolsActivity activity, View view) { activity.onThreeClick(view); }
    public static void onFourClick(ToolsActivity activity, View view) { activity.onFourClick(view); }
    public static void onFiveClick(ToolsActivity activity, View view) { activity.onFiveClick(view); }
    public static void onSixClick(ToolsActivity activity, View view) { activity.onSixClick(view); }
    public static void onSevenClick(ToolsActivity activity, View view) { activity.onSevenClick(view); }
}
