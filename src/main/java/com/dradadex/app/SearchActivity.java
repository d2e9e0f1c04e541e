/*
 * Hosts a search screen where the user picks a category from a six-item switch panel, types a
 * query and browses results in a tabbed ViewPager2. Picking a category, tapping the search button
 * and pressing the keyboard's search action all lead to switchTab. switchTab empties the shared
 * titles and fragments lists, refills them for the category and query, and attaches a fresh
 * adapter and TabLayoutMediator. Labels, map keys and the values being compared all come from
 * stringDecrypt. The web fragment stored in a field is also used by back handling and destroyed
 * with the activity.
 */
package com.dradadex.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.SwitchListAdapter;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivitySearchBinding;
import com.dradadex.app.fragment.HlxAppFragment;
import com.dradadex.app.fragment.HlxSqAppFragment;
import com.dradadex.app.fragment.MusicOneFragment;
import com.dradadex.app.fragment.MusicTwoFragment;
import com.dradadex.app.fragment.SniffAudioFragment;
import com.dradadex.app.fragment.SniffImageFragment;
import com.dradadex.app.fragment.SniffVideoFragment;
import com.dradadex.app.fragment.SniffWebFragment;
import com.dradadex.app.fragment.StickerFragment;
import com.dradadex.app.fragment.VxatAppFragment;
import com.dradadex.app.fragment.WallFragment;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//搜索
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * Pages shown by the pager, in tab order; switchTab clears and refills this list on every
     * call.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels kept parallel to fragments, so index i labels page i; the setTabTitle callbacks
     * read it by position.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Page fields are assigned by switchTab and keep their last instance after a later switch;
     * back and destroy handling read this one.
     */
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;
    public StickerFragment stickerFragment;
    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;


    /**
     * Exposes the binding created by BaseActivity to callers outside this class.
     */
    public ActivitySearchBinding getBinding() {
        return binding;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color_background);
        immersionBar.navigationBarColor(R.color.color_background);
        // 33 is UI_MODE_NIGHT_YES (0x20) combined with UI_MODE_TYPE_NORMAL (0x01), so dark status
        // text and navigation icons are chosen unless uiMode is exactly that value.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();

        binding.searchEdit.addTextChangedListener(new SearchTextWatcher(this, 0));

        // Three parallel arrays of six entries; entry i of each array feeds the i-th switch-panel
        // item.
        String[] industries_tx = {stringDecrypt("", 40), stringDecrypt("", 40),
                stringDecrypt("", 40), stringDecrypt("", 40), stringDecrypt("", 40),
                stringDecrypt("", 40)};
        String[] industries_vc = {stringDecrypt("", 40), stringDecrypt("", 40),
                stringDecrypt("", 40), stringDecrypt("", 40), stringDecrypt("", 40),
                stringDecrypt("", 40)};
        String[] industries_text = {
                stringDecrypt("", 40), stringDecrypt("", 40),
                stringDecrypt("", 40), stringDecrypt("", 40),
                stringDecrypt("", 40), stringDecrypt("", 40)};
        ArrayList<HashMap<String, Object>> switchList = new ArrayList<>();
        // The bound of 6 matches the array lengths, so each item map gets one value from each
        // array at the same index under three fixed keys.
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> itemOne = new HashMap<>();
            itemOne.put(stringDecrypt("", 40), industries_tx[i]);
            itemOne.put(stringDecrypt("", 40), industries_vc[i]);
            itemOne.put(stringDecrypt("", 40), industries_text[i]);
            switchList.add(itemOne);
        }

        BaseAdapter<HashMap<String, Object>> adapter = new SwitchListAdapter(switchList);
        // The listener gets the adapter as a BaseAdapter and casts it back to SwitchListAdapter so
        // the handler can move the selection.
        adapter.setOnItemClickListener((view, viewId, switchHashMap) ->
                onSwitchItemClick((SwitchListAdapter) adapter, view, switchHashMap, viewId));
        binding.switchRv.setAdapter(adapter);

        binding.switchLayout.setOnClickListener(this::hideSwitchPanel);
        binding.switchButton.setOnClickListener(this::showSwitchPanel);
        binding.searchText.setOnClickListener(this::onSearchButtonClick);
        binding.searchEdit.setOnEditorActionListener(this::onSearchEditorAction);

        // Builds the initial pages from the button's current label and the current query; with an
        // empty query this only hides the tabs and pager.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));

        initData();
    }

    /**
     * Closes the panel, copies the chosen item's values into the button label and the input hint,
     * marks the item selected, then rebuilds pages for the item's category using the query already
     * typed.
     */
    private void onSwitchItemClick(SwitchListAdapter adapter, View view, HashMap switchHashMap, int viewId) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        // Animates from the panel card back to the switch button; showSwitchPanel animates in the
        // opposite direction.
        UiHelper.transitionView(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(switchHashMap.get(stringDecrypt("", 40))));
        binding.searchEdit.setHint(String.valueOf(switchHashMap.get(stringDecrypt("", 40))));
        adapter.setSelection(viewId);
        switchTab(String.valueOf(switchHashMap.get(stringDecrypt("", 40))), String.valueOf(binding.searchEdit.getText()));
    }

    /**
     * Closes the panel without changing the category, for taps outside the card.
     */
    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.switchCard, binding.switchButton);
    }

    private void showSwitchPanel(View view) {
        // Hides the soft keyboard before opening the panel so the keyboard does not cover the
        // card.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 40));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.switchButton, binding.switchCard);
    }

    /**
     * Has two roles: when its label equals the configured value and is not empty, it closes the
     * keyboard and rebuilds the pages; with any other label it acts as the back action.
     */
    private void onSearchButtonClick(View view) {
        if (binding.searchText.getText().equals(stringDecrypt("", 40))) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 40));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Only IME_ACTION_SEARCH is consumed; it returns true even when the label check skips the
     * rebuild. Other actions return false so the default editor handling continues.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 40));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
            return true;
        }
        return false;
    }

    /**
     * The four setTabTitle callbacks are identical, one per category branch, and each labels tab i
     * from titles. titles must be filled before attach() calls them.
     */
    private void setTabTitleFirst(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }

    private void setTabTitleSecond(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }

    private void setTabTitleThird(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }

    private void setTabTitleFourth(TabLayout.Tab tab, int i) {
        tab.setText(titles.get(i));
    }
    /**
     * Reads data as pairs of characters, turning each pair into a byte from two 4-bit lookup
     * indexes. The first byte is XORed with 10. Each later byte is XORed with the previous decoded
     * byte and with k, the low byte of secretKey ^ 0x60 (for 40 that is 0x28 ^ 0x60 = 0x48). Any
     * exception is printed and an empty string is returned.
     */
    public static String stringDecrypt(String data, int secretKey) {
        try {
            byte[] b = new byte[data.length() / 2];
            char[] c = data.toCharArray();
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (("".indexOf(c[2 * i]) << 4) | "".indexOf(c[2 * i + 1]));
            }
            byte k = (byte) (secretKey ^ 0x60);
            b[0] = (byte) (b[0] ^ 10);
            for (int i = 1; i < b.length; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ k);
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Rebuilds the whole pager for one category and query. Both lists are cleared first, so an
     * empty query leaves them empty and hides the tabs and pager. Each category branch adds its
     * titles and pages in matching order, sets the offscreen limit to the page count so every page
     * stays alive, installs a new adapter and attaches a new mediator. The branches are separate
     * ifs; a category matching none of them shows the tabs and pager but sets no adapter in this
     * call.
     */
    private void switchTab(String industry, String text) {

        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(text)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);

        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            if (industry.equals(stringDecrypt("", 40))) {
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));


                // Only the first page is given the query; the image, video and audio pages are
                // built without it.
                sniffWebFragment = new SniffWebFragment(text);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();


                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);


                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(SearchActivity.this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);

                // Swiping is turned off for this four-page category, so pages change only through
                // the tabs; the other categories allow swiping.
                binding.viewpager.setUserInputEnabled(false);
                new TabLayoutMediator(binding.tabs, binding.viewpager, this::setTabTitleFirst).attach();

            }
            if (industry.equals(stringDecrypt("", 40))) {
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));

                musicOneFragment = new MusicOneFragment(text);
                musicTwoFragment = new MusicTwoFragment(text);

                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);

                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(SearchActivity.this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);

                new TabLayoutMediator(binding.tabs, binding.viewpager, this::setTabTitleSecond).attach();
            }
            if (industry.equals(stringDecrypt("", 40))) {
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));


                // Two wallpaper pages share the query and differ only in the boolean flag,
                // followed by a sticker page.
                wallFragment1 = new WallFragment(text, false);
                wallFragment2 = new WallFragment(text, true);
                stickerFragment = new StickerFragment(text);

                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);

                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(SearchActivity.this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);

                new TabLayoutMediator(binding.tabs, binding.viewpager, this::setTabTitleThird).attach();
            }
            if (industry.equals(stringDecrypt("", 40))) {


                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));
                titles.add(stringDecrypt("", 40));
                // Three pages of 3 titles; each page receives the query.
                vxatAppFragment = new VxatAppFragment(text);
                hlxAppFragment = new HlxAppFragment(text);
                hlxSqAppFragment = new HlxSqAppFragment(text);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);

                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(SearchActivity.this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);

                new TabLayoutMediator(binding.tabs, binding.viewpager, this::setTabTitleFourth).attach();
            }

        }
    }


    private void initData() {


    }

    @Override
    public void onBackPressed() {
        // Applies only when the web category is selected and a web fragment has been created. On
        // the first page, when mAgentWeb.back() returns true, the WebView goes back one step;
        // otherwise the activity finishes.
        if (binding.switchButton.getText().equals(stringDecrypt("", 40)) && sniffWebFragment != null) {
            if (binding.viewpager.getCurrentItem() == 0 && sniffWebFragment.mAgentWeb.back()) {
                sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView of the last web fragment created, before the superclass teardown,
        // and does so even if another category is now shown.
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }

    // Entry point used by the listener classes
    public static void invokeSwitchItemClick(SearchActivity activity, SwitchListAdapter adapter, View view, HashMap switchHashMap, int viewId) {
        activity.onSwitchItemClick(adapter, view, switchHashMap, viewId);
    }

    /**
     * Static overloads that take the activity first and forward to the private handlers of the
     * same name.
     */
    public static void hideSwitchPanel(SearchActivity activity, View view) { activity.hideSwitchPanel(view); }

    public static void showSwitchPanel(SearchActivity activity, View view) { activity.showSwitchPanel(view); }

    public static void onSearchButtonClick(SearchActivity activity, View view) { activity.onSearchButtonClick(view); }

    public static boolean onSearchEditorAction(SearchActivity activity, TextView view, int actionId, KeyEvent event) { return activity.onSearchEditorAction(view, actionId, event); }
}
