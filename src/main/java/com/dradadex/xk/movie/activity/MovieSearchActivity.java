/*
 * Runs a movie search screen with a query field in the toolbar, a vertical list of category
 * buttons and a ViewPager2 holding one search fragment per category. initActivity styles the
 * system bars, fills titles with thirteen fixed entries, builds one button map per title and then
 * searches for the query passed in the launching Intent. search hides the keyboard, resets the
 * button highlight and rebuilds every fragment with a Bundle holding its category and the query,
 * then installs a new pager adapter. Button taps reach onTabSelected through the static dispatch
 * method, which keeps the highlight and the pager page on the same index.
 */
package com.dradadex.xk.movie.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import android.support.v4.media.StringHelper;
import com.dradadex.app.activity.tools.ClickDispatcher;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivitySearchMovieBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.movie.adapter.MovieButtonAdapter;
import com.dradadex.xk.movie.fragment.MovieSearchFragment;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MovieSearchActivity extends BaseActivity<ActivitySearchMovieBinding> {

    /**
     * Holds one fragment per title, in title order, so pager page i always belongs to button i;
     * each search clears the list and refills it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Backing list for the button adapter, one map per title, filled once in initActivity before
     * the adapter is created.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private MovieButtonAdapter adapter;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The index is the clicked button's position, which doubles as the pager page index because
     * fragments and listmap are both built in title order.
     */
    private void onTabSelected(View view, HashMap hashMap, int index) {
        adapter.setSelection(index);
        binding.viewPager.setCurrentItem(index);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing Intent extra ends in the toast as well;
     * a non-empty query has no effect while UiHelper.hasVpnInterface() returns true.
     */
    private void search(String text) {
        if (!TextUtils.isEmpty(text)) {
            if ((!UiHelper.hasVpnInterface())) {
                // Убрать фокус
                Context context = this.context;
                View editText = binding.searchEdit; // Получение EditText из привязки
                editText.clearFocus(); // Убрать фокус с EditText
                // InputMethodManager используется для управления клавиатурой
                InputMethodManager imm = (InputMethodManager) context.getSystemService(UiHelper.decodeString("")); // Получение InputMethodManager
                // Проверяет, отображается ли клавиатура
                if (imm.isActive())  {
                    // Скрыть программную клавиатуру
                    imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0); // Скрыть клавиатуру
                }
                // The highlight moves back to the first button to match the first page of the
                // freshly built pager.
                adapter.setSelection(0);
                // Detaching the old adapter first stops the pager from reading the fragment list
                // while it is being emptied and refilled.
                binding.viewPager.setAdapter(null);
                fragments.clear();
                for (int i = 0; i < titles.size(); i++) {
                    Bundle bundle = new Bundle();
                    // The fragment's category comes from the part of its title that
                    // UiHelper.substringBetween picks out, and the raw query is stored under a
                    // second key.
                    bundle.putString(MovieSearchActivity.stringDecrypt("", 1), UiHelper.substringBetween(titles.get(i), MovieSearchActivity.stringDecrypt("", 1), ""));
                    bundle.putString(MovieSearchActivity.stringDecrypt("", 1), text);
                    MovieSearchFragment movieFragment = new MovieSearchFragment();
                    movieFragment.setArguments(bundle);
                    fragments.add(movieFragment);
                }
                // This local adapter shadows the field of the same name; the field still refers to
                // the button adapter used by onTabSelected.
                ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
                // Keeps up to three pages on each side of the current one alive, so nearby
                // categories keep their results when the page changes.
                binding.viewPager.setOffscreenPageLimit(3);
                binding.viewPager.setAdapter(adapter);
                // With swiping off, pages change only through button taps; orientation 1 is
                // ViewPager2's vertical mode.
                binding.viewPager.setUserInputEnabled(false);
                binding.viewPager.setOrientation(1);
            }
        } else {
            Toast.makeText(context, MovieSearchActivity.stringDecrypt("", 1), 0).show();
        }
    }

    /**
     * Reads data two characters at a time, turning each pair into one byte from the characters'
     * positions in a lookup string, then reverses a chained XOR: the first byte is XORed with 79,
     * and each later byte with the byte before it (already decoded) and with key ^ 10 (11 for key
     * 1). An odd last character is ignored, for example 7 characters give 3 bytes. Any exception
     * is printed and turned into an empty string.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            int hexLength = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] buffer = new byte[hexLength];
            for (int index = 0; index < hexLength; index++) {
                buffer[index] = (byte) (("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[(index * 2) + 1]));
            }
            byte k = (byte) (key ^ 10);
            buffer[0] = (byte) (79 ^ buffer[0]);
            for (int index = 1; index < hexLength; index++) {
                buffer[index] = (byte) ((buffer[index] ^ buffer[index - 1]) ^ k);
            }
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Статический вызов обработчика нажатия на иконку навигации
    public static void dispatchBackClick(MovieSearchActivity activity, View view) {
        activity.onBackClick(view);
    }

    // Статический вызов обработчика выбора вкладки
    public static void dispatchTabSelected(MovieSearchActivity activity, View view, HashMap hashMap, int index) {
        activity.onTabSelected(view, hashMap, index);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // 33 is UI_MODE_TYPE_NORMAL (1) plus UI_MODE_NIGHT_YES (32), so bar icons are dark except
        // on a normal device in night mode.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33,
                0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33,
                0.2f);
        immersionBar.init();

        // Установка панели инструментов
        setSupportActionBar(binding.toolbar);
        // requireNonNull fails at once if no action bar exists after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); // Включение кнопки "Назад"
        getSupportActionBar().setHomeButtonEnabled(true); // Включение кнопки "Домой"
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(18, this)); // Установка обработчика нажатия на иконку навигации
        // Добавление названий вкладок

        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        // With the entry just above, this makes thirteen titles. Their order sets both the button
        // order and the page order.
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));
        titles.add(MovieSearchActivity.stringDecrypt("", 1));

        System.out.println(MovieSearchActivity.stringDecrypt("", 1) + getIntent().getStringExtra(MovieSearchActivity.stringDecrypt("", 1)));
        binding.searchEdit.setText(getIntent().getStringExtra(MovieSearchActivity.stringDecrypt("", 1)));
        // Each button label is cut from its title with other delimiters than the ones search uses,
        // so a single title string carries both the label and the category argument.
        for (int i = 0; i < titles.size(); i++) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put(MovieSearchActivity.stringDecrypt("", 1), UiHelper.substringBetween(titles.get(i), "", MovieSearchActivity.stringDecrypt("", 1)));
            listmap.add(temp);
        }

        adapter = new MovieButtonAdapter(listmap);
        adapter.setOnItemClickListener(new TabTitleConfigurator(17, this));
        // Selecting index 0 before the list is shown means the first button starts out
        // highlighted, matching the pager's first page.
        adapter.setSelection(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        StringHelper.setupRootInsets(binding.getRoot()); // Настройка вставок
        binding.flRv.setLayoutManager(linearLayoutManager);
        binding.flRv.setAdapter(adapter);
        // Поиск по запросу, переданному в Intent
        search(getIntent().getStringExtra(MovieSearchActivity.stringDecrypt("", 1)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id that onOptionsItemSelected checks; showAsAction value 2 is
        // SHOW_AS_ACTION_ALWAYS, so the search icon stays in the toolbar.
        menu.add(0, 0, 0, MovieSearchActivity.stringDecrypt("", 1)).setIcon(R.drawable.twotone_search_24).setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Поиск при нажатии на иконку поиска
            search(String.valueOf(binding.searchEdit.getText()));
        }
        return super.onOptionsItemSelected(item);
    }
}
