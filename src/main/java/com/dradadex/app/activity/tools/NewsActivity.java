/*
 * Screen that fetches one remote item, shows it in two switchable panels and can queue its file
 * for download. On start it styles the bars and titles the toolbar. When no VPN interface is up,
 * it shows a loading dialog and hands the request result to a ResultHandler tagged 4. The static
 * wrappers give that handler, and other package code, access to the private map and listeners. The
 * download menu item reads a URL and an extra field from the map, so it only has real values once
 * the map has been filled.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.transition.TransitionManager;

import com.arialyy.aria.core.Aria;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.app.ApiService;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.DownActivity;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityNewsBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.jzrjk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NewsActivity extends BaseActivity<ActivityNewsBinding> {
    /**
     * Holds the fetched item; it stays empty until setMap replaces it or its contents are filled
     * in.
     */
    private HashMap<String, Object> map = new HashMap<>();

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Only the button being checked acts, since the unchecked event for the other button has
     * isChecked false; b1 shows linear1 and b2 shows linear2, with an animated change of layout.
     */
    private void onToggleButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (checkedId == R.id.b1 && isChecked) {
            TransitionManager.beginDelayedTransition(this.binding.getRoot());
            this.binding.linear1.setVisibility(View.VISIBLE);
            this.binding.linear2.setVisibility(View.GONE);
        }
        if (checkedId == R.id.b2 && isChecked) {
            TransitionManager.beginDelayedTransition(this.binding.getRoot());
            this.binding.linear1.setVisibility(View.GONE);
            this.binding.linear2.setVisibility(View.VISIBLE);
        }
    }

    // Turns each pair of characters into one byte, then undoes a rolling XOR keyed by the seed.
    public static String stringDecrypt(String str, int seed) {
        try {
            // An odd trailing character is dropped by the integer division, e.g. 7 characters give
            // 3 bytes.
            int length = str.length() / 2;
            char[] ca = str.toCharArray();
            byte[] ba = new byte[length];
            for (int i = 0; i < length; i++) {
                int p = i * 2;
                ba[i] = (byte) (("".indexOf(ca[p]) << 4) | "".indexOf(ca[p + 1]));
            }
            // The key byte is the seed XORed with a fixed constant; the first byte gets its own
            // constant instead of the chain.
            byte b = (byte) (seed ^ 0x76);
            ba[0] = (byte) (ba[0] ^ 0x6b);
            for (int i2 = 1; i2 < length; i2++) {
                // ba[i2 - 1] is already decoded when used, so each byte depends on every byte
                // before it.
                ba[i2] = (byte) ((ba[i2 - 1] ^ ba[i2]) ^ b);
            }
            return new String(ba, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static entry points let code outside this class reach the private listener and the map
     * field.
     */
    public static void onToggleChecked(NewsActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        activity.onToggleButtonChecked(group, checkedId, isChecked);
    }

    public static HashMap getMap(NewsActivity activity) {
        return activity.map;
    }

    public static void setMap(NewsActivity activity, HashMap map) {
        activity.map = map;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(this.binding.toolbar);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor(R.color.md_theme_background);
        // The whole uiMode value is compared, so dark status text and navigation icons are chosen
        // for every value except exactly 33.
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        bar.init();
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(stringDecrypt("", 82));
        this.binding.ctl.setSubtitle(stringDecrypt("", 82));
        this.binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The request is only sent when no VPN interface is found; otherwise the panels keep their
        // layout defaults and the map stays empty.
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(this.context);
            // The handler gets tag 4 and this activity, so it can reach the map through setMap or
            // getMap.
            WindowHelper.request(stringDecrypt("", 82), null, null).into(new ResultHandler(4, this));
        }
        // Registered after the request is sent, so toggle clicks work whether or not the request
        // is made.
        this.binding.toggle.addOnButtonCheckedListener(this::onToggleButtonChecked);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is recognised by its title text, not its id.
        if (((String) item.getTitle()).equals(stringDecrypt("", 82))) {
            // The folder name puts the current time, formatted by the pattern, between a fixed
            // prefix and a suffix, so each download gets a distinct folder.
            String dirname = stringDecrypt("", 82) + new SimpleDateFormat(stringDecrypt("", 82)).format(new Date()) + stringDecrypt("", 82);
            // String.valueOf turns a missing key into the text "null" rather than throwing; the
            // download task is created before the download list screen opens.
            Aria.download(this.context).load(String.valueOf(this.map.get(stringDecrypt("", 82)))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(this.map.get(stringDecrypt("", 82)))).setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 82) + getString(R.string.app_name) + stringDecrypt("", 82) + dirname).create();
            startActivity(new Intent(this.context, DownActivity.class));
        }
        // The super result is returned for every item, so other menu handling still runs.
        return super.onOptionsItemSelected(item);
    }

    public static void onNavigationClick(NewsActivity activity, View view) { activity.onNavigationClick(view); }
}
