/*
 * Screen with a collapsing toolbar and six tabs, each backed by a GameFragment that receives one
 * decoded URL in its arguments. A ViewPager2 holds the fragments, and a TabLayoutMediator labels
 * each tab from the titles list through configureTab. The toolbar's navigation click and the
 * mediator's tab callback go through helper dispatchers that reach the private methods via the
 * static forwarders. An action-bar search item opens GameSearchActivity.
 */
package com.dradadex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.activity.tools.GameSearchActivity;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityGameBinding;
import com.dradadex.app.fragment.GameFragment;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity<ActivityGameBinding> {
    /**
     * The three lists stay index-aligned: tab i shows titles[i] and hosts the fragment built from
     * urls[i].
     */
    private List<Fragment> fragments = new ArrayList();
    private List<String> titles = new ArrayList();
    private List<String> urls = new ArrayList();

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Decrypts the given encrypted string using the provided numeric key.
     *
     * @param encryptedStr The encrypted string to be decrypted.
     * @param key          The numeric key used for decryption.
     * @return The decrypted string.
     */
    public static String stringDecrypt(String encryptedStr, int key) {
        // Same pairwise-nibble and chained-XOR scheme as FirstActivity.stringDecrypt, but with 40
        // and 98 as the constants; the key 0 used here gives a mask of 0 ^ 40 = 40.
        try {
            byte[] encryptedData = new byte[encryptedStr.length() / 2];
            char[] encryptedChars = encryptedStr.toCharArray();
            for (int i = 0; i < encryptedData.length; i++) {
                encryptedData[i] = (byte) (("".indexOf(encryptedChars[i * 2]) << 4) | "".indexOf(encryptedChars[(i * 2) + 1]));
            }
            byte secretKey = (byte) (key ^ 40);
            byte lastByte = (byte) (encryptedData[0] ^ 98);
            encryptedData[0] = lastByte;
            for (int i = 1; i < encryptedData.length; i++) {
                byte currentByte = encryptedData[i];
                lastByte = (byte) ((lastByte ^ currentByte) ^ secretKey);
                encryptedData[i] = lastByte;
            }
            return new String(encryptedData, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The mediator calls this once for each page position, and i always has an entry because
     * titles and fragments both hold six items.
     */
    private void configureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        tab.setText(this.titles.get(i));
    }

    // Static accessors used by the tab and navigation listener classes.
    public static void dispatchConfigureTab(GameActivity activity, com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        activity.configureTab(tab, i);
    }

    public static void dispatchNavigateBack(GameActivity activity, View view) {
        activity.navigateBack(view);
    }

    /**
     * These overloads forward exactly as dispatchConfigureTab and dispatchNavigateBack do.
     */
    public static void configureTab(GameActivity activity, com.google.android.material.tabs.TabLayout.Tab tab, int i) { activity.configureTab(tab, i); }

    public static void navigateBack(GameActivity activity, View view) { activity.navigateBack(view); }

    @Override // com.dradadex.xk.base.BaseActivity
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // transparentBar plus titleBar pad the toolbar below the status bar so that it draws under
        // a see-through bar.
        immersionBar.transparentBar();
        immersionBar.titleBar(this.binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        // Making the toolbar the support action bar lets onCreateOptionsMenu place its search item
        // there.
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(stringDecrypt("", 0));
        this.binding.toolbar.setNavigationOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(6, this));
        this.titles.add(stringDecrypt("", 0));
        this.titles.add(stringDecrypt("", 0));
        this.titles.add(stringDecrypt("", 0));
        this.titles.add(stringDecrypt("", 0));
        this.titles.add(stringDecrypt("", 0));
        this.titles.add(stringDecrypt("", 0));
        this.urls.add(stringDecrypt("", 0));
        this.urls.add(stringDecrypt("", 0));
        this.urls.add(stringDecrypt("", 0));
        this.urls.add(stringDecrypt("", 0));
        this.urls.add(stringDecrypt("", 0));
        this.urls.add(stringDecrypt("", 0));
        // Every fragment gets its own Bundle holding one URL under the same key, so fragment i
        // loads urls[i].
        for (int i = 0; i < this.urls.size(); i++) {
            Bundle bundle2 = new Bundle();
            bundle2.putString(stringDecrypt("", 0), this.urls.get(i));
            GameFragment fragment = new GameFragment();
            fragment.setArguments(bundle2);
            this.fragments.add(fragment);
        }
        ViewPager2Adapter adapter = new ViewPager2Adapter(this, this.fragments);
        // With the offscreen limit equal to the page count (6), every page is created and kept
        // alive, so switching tabs does not rebuild a fragment.
        this.binding.viewpager.setOffscreenPageLimit(this.fragments.size());
        this.binding.viewpager.setAdapter(adapter);
        // attach() must come after setAdapter, because TabLayoutMediator refuses to attach to a
        // ViewPager2 without an adapter.
        new TabLayoutMediator(this.binding.tab, this.binding.viewpager, new androidx.core.view.inputmethod.ItemCallbackDispatcher(3, this)).attach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item uses id 0, which onOptionsItemSelected matches, and setShowAsAction(2) is
        // SHOW_AS_ACTION_ALWAYS, so the icon stays on the toolbar.
        menu.add(0, 0, 0, stringDecrypt("", 0)).setIcon(R.drawable.icon_search).setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // After starting the search screen, the method still falls through to super, so the value
        // it returns comes from the base class.
        if (item.getItemId() == 0) {
            startActivity(new Intent(this, GameSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
