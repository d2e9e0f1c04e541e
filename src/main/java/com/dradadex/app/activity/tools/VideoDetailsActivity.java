/*
 * Shows the details of one video item. The header takes its title and a blurred, rounded image
 * from intent extras, then the screen requests a page whose response goes to a ResultHandler built
 * with this activity. setListmap turns raw HTML into a three-column grid: it picks one group of
 * matched elements by index, reads each entry's text and attribute into a map, and binds the list
 * to a VideoDetailsAdapter. Tapping a cell shows a loading dialog and a toast, requests the URL
 * stored in that cell's map, and passes the response to a VideoDetailsLoadCallback. The static
 * call* wrappers let outside listener and callback classes reach the private handlers, and
 * onDestroy dismantles the shared BaseItemListener singleton.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import android.support.v4.media.CommonHelpers;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import org.jsoup.Jsoup;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.adapter.VideoDetailsAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityVideoDetailsBinding;
import com.bumptech.glide.request.RequestOptions;
import parser.BaseItemListener;
import org.jsoup.nodes.Element;
import toast.ToastUtils;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoDetailsActivity extends BaseActivity<ActivityVideoDetailsBinding> {

    /**
     * Backing list for the grid, with one map per cell; the adapter is given this same list, and
     * setListmap clears and refills it each time it runs.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    
    private void setListmap(String path_news, String number, int position) {
        listmap.clear();
        Element responserx = Jsoup.parse(path_news);
        ArrayList<Element> child_map = responserx.select(stringDecrypt("", 125));
        // position must be a valid index into the first selection's matches, or get throws
        // IndexOutOfBoundsException before the list is rebuilt; listmap has already been cleared
        // at that point.
        ArrayList<Element> temp_map = child_map.get(position).select(stringDecrypt("", 125));
        for (Element map : temp_map){
            Element item = map.selectFirst(stringDecrypt("", 125));
            // Entries with no matching child are skipped, so the grid can have fewer cells than
            // temp_map has elements.
            if (item != null){
                String path_js = item.attr(stringDecrypt("", 125));
                String json_name = item.text();
                HashMap<String,Object> temp = new HashMap<>();
                temp.put(stringDecrypt("", 125), json_name.trim());
                // The stored value is a fixed prefix joined to the trimmed attribute, so a
                // relative attribute becomes a complete string before any click handler reads it.
                temp.put(stringDecrypt("", 125), stringDecrypt("", 125) + path_js.trim());
                listmap.add(temp);
            }
        }
        // Starting the delayed transition before the adapter is replaced lets the layout change
        // animate instead of jumping.
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        BaseAdapter<HashMap<String, Object>> adapter = new VideoDetailsAdapter(listmap);
        adapter.setOnItemClickListener(new ToolCallbackDispatcher(11, VideoDetailsActivity.this));
        // A cache size equal to the item count keeps every cell's view alive while scrolling
        // instead of rebinding it.
        binding.rv.setItemViewCacheSize(listmap.size());
        binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.rv.setAdapter(adapter);
    }
    
    private void onBackClick(View _v) {
        onBackPressed();
    }
    
    private void onItemClick(View _view, HashMap<String, Object> _data, int _position) {
        UiHelper.showLoadingDialog(context);
        ToastUtils.makeText(context, stringDecrypt("", 125)).show();
        // String.valueOf turns a missing map value into the text "null" rather than throwing, so
        // the request still runs.
        WindowHelper.request(String.valueOf(_data.get(stringDecrypt("", 125))), null, null)
        .into(new VideoDetailsLoadCallback(this, _data));
    }

    // Decodes a hex-encoded string that was XOR-chained with the given key.
    public static String stringDecrypt(String str, int i) {
        try {
          // Every two input characters become one byte; a trailing odd character is ignored.
          int length = str.length() / 2;
          char[] toCharArray = str.toCharArray();
          byte[] bytes = new byte[length];
          int i2 = 0;
          while (i2 < bytes.length) {
            int i3 = i2 * 2;
            bytes[i2] =
                (byte) ("".indexOf(toCharArray[i3 + 1]) | (((byte) "".indexOf(toCharArray[i3])) << 4));
            i2++;
          }
          // The per-call key byte is i mixed with a class-specific constant, while the first byte
          // is unmasked with a fixed constant of its own.
          byte b = (byte) (i ^ 43);
          bytes[0] = (byte) (bytes[0] ^ 41);
          byte b2 = bytes[0];
          int i4 = 0;
          // Each later byte is XORed with the already decoded previous byte and the key, so
          // decoding must run strictly left to right.
          while (i4 < bytes.length - 1) {
            i4++;
            bytes[i4] = (byte) (bytes[i4] ^ (b2 ^ b));
            b2 = bytes[i4];
          }
          return new String(bytes, "");
        } catch (Exception e) {
          e.printStackTrace();
          return "";
        }
    }
    
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(binding.toolbar);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor(R.color.md_theme_background);
        // The status bar text is always light here, while the other screens base it on uiMode.
        bar.statusBarDarkFont(false, 0.2f);
        // 0x21 is UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL, so the icons are dark
        // whenever uiMode is anything other than exactly that value.
        bar.navigationBarDarkIcon((getResources().getConfiguration().uiMode != 0x21), 0.2f);
        bar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 125)));
        binding.ctl.setCollapsedTitleTextColor(ContextCompat.getColor(context, android.R.color.white));
        binding.ctl.setExpandedTitleColor(ContextCompat.getColor(context, android.R.color.white));
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(1, VideoDetailsActivity.this));
        CommonHelpers.applyRoundedCorners(Glide.with(context)
            .load(getIntent().getStringExtra(stringDecrypt("", 125))).apply(new RequestOptions()
                .transform(new BlurTransformation(25)))).into(binding.image);
        // When a VPN interface is detected, setup stops after the header: no loading dialog is
        // shown and no request is made.
        if(UiHelper.hasVpnInterface()) {
            return;
        }
        UiHelper.showLoadingDialog(context);
        WindowHelper.request(getIntent().getStringExtra(stringDecrypt("", 125)), null, null)
        .into(new ResultHandler(9, VideoDetailsActivity.this));
    }

    public static void callItemClick(VideoDetailsActivity activity, View _view, HashMap<String, Object> _data, int _position) {
        activity.onItemClick(_view, _data, _position);
    }

    public static void callSetListmap(VideoDetailsActivity activity, String path_news, String number, int position) {
        activity.setListmap(path_news, number, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the shared listener instance together with its pending callbacks.
        BaseItemListener itemListener = BaseItemListener.instance;
        if (itemListener != null) {
            // The listener's content is destroyed before its other references are cleared.
            itemListener.content.destroy();
            itemListener.content = null;
            itemListener.callback = null;
            itemListener.listener = null;
            itemListener.data = null;
            // Posted runnables have to be removed while anchorView is still set; once it is
            // nulled, they could no longer be cancelled and might run after this activity is gone.
            Runnable showTask = itemListener.showTask;
            if (showTask != null) {
                View view = itemListener.anchorView;
                if (view != null) {
                    view.removeCallbacks(showTask);
                }
            }
            Runnable hideTask = itemListener.hideTask;
            if (hideTask != null) {
                View view = itemListener.anchorView;
                if (view != null) {
                    view.removeCallbacks(hideTask);
                }
            }
            itemListener.showTask = null;
            itemListener.hideTask = null;
            itemListener.anchorView = null;
            itemListener.host = null;
            itemListener.owner = null;
            // Clearing the static instance drops the last reference, so the listener and the
            // objects it held can be collected.
            BaseItemListener.instance = null;
        }
    }

    public static void callBackClick(VideoDetailsActivity activity, View _v) {
        activity.onBackClick(_v);
    }

    /**
     * Does the same thing as callItemClick.
     */
    public static void buildLayoutHm(VideoDetailsActivity activity, View view, HashMap<String, Object> data, int position) { activity.onItemClick(view, data, position); }
}
