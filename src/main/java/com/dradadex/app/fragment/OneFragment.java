/*
 * Builds a home screen fragment from data held in static fields of StartActivity. onInitView fills
 * the header texts from config and wires the icon and search cards. lazyLoad then fills the
 * banner, recommendation and tools sections, hiding each one whose list is null or empty. Item
 * clicks open either BrowserActivity or a generic intent built from the item's map values.
 * showRecentlyUpdatedCard shows a horizontal app list with a count badge over its title, and is
 * reached through handleRecentlyUpdatedResult once a shared counter reaches the expected total, or
 * directly through onAppsLoaded.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.dradadex.app.AppDetailsActivity;
import com.dradadex.app.BrowserActivity;
import com.dradadex.jzrjk.R;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.StartActivity;
import com.dradadex.xk.adapter.BannerAdapter;
import com.dradadex.xk.adapter.HomeAppListAdapter;
import com.dradadex.xk.adapter.HomeRecommendListAdapter;
import com.dradadex.xk.adapter.HomeToolsAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentOneBinding;
import com.dradadex.xk.utils.UiHelper;

import helper.DisplayHelper;
import model.BannerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OneFragment extends BaseFragment<FragmentOneBinding> {

    /**
     * The three sections follow one pattern: null data shows a short toast and hides the section,
     * empty data hides it silently, and otherwise the section is shown and given an adapter. A
     * single try wraps the whole method, so an exception in the banner block stops the later
     * sections from being set up, and the exception is only printed.
     */
    @Override
    public void lazyLoad() {
        try {

            // Starts an AutoTransition on the root so the visibility changes below animate instead
            // of jumping.
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());

            if (StartActivity.banner == null) {
                Toast.makeText(context, stringDecrypt("", 106), Toast.LENGTH_SHORT).show();
                binding.bannerContainer.setVisibility(View.GONE);
            } else {
                if (StartActivity.banner.isEmpty()) {
                    binding.bannerContainer.setVisibility(View.GONE);
                } else {
                    binding.bannerContainer.setVisibility(View.VISIBLE);

                    List<BannerItem> list = new ArrayList<>();

                    // Each banner map is copied into a BannerItem. String.valueOf turns a missing
                    // key into the text "null" rather than failing, so the item is still added.
                    for (int i = 0; i < StartActivity.banner.size(); i++) {
                        BannerItem bannerItem = new BannerItem();
                        bannerItem.imageUrl = String.valueOf(StartActivity.banner.get(i).get(stringDecrypt("", 106)));
                        bannerItem.title = String.valueOf(StartActivity.banner.get(i).get(stringDecrypt("", 106)));
                        bannerItem.link = String.valueOf(StartActivity.banner.get(i).get(stringDecrypt("", 106)));
                        bannerItem.caption = String.valueOf(StartActivity.banner.get(i).get(stringDecrypt("", 106)));
                        list.add(bannerItem);
                    }

                    // The adapter, the fragment lifecycle and the list are set through a chained
                    // call, and create comes last with the complete list.
                    binding.banner
                            .setAdapter(new BannerAdapter())
                            .setLifecycleRegistry(getLifecycle())
                            .create(list);

                }
            }

            if (StartActivity.homeRecommend == null) {
                Toast.makeText(context, stringDecrypt("", 106), Toast.LENGTH_SHORT).show();
                binding.rvHomeRecommend.setVisibility(View.GONE);
            } else if (StartActivity.homeRecommend.isEmpty()) {
                binding.rvHomeRecommend.setVisibility(View.GONE);
            } else {

                binding.rvHomeRecommend.setVisibility(View.VISIBLE);

                BaseAdapter<HashMap<String, Object>> appListAdapter = new HomeRecommendListAdapter(StartActivity.homeRecommend);
                appListAdapter.setOnItemClickListener((v, position, item) -> openLink(v, item, position));
                binding.rvHomeRecommend.setAdapter(appListAdapter);

            }

            // Only hides the recently updated card here; showRecentlyUpdatedCard makes it visible
            // later.
            initRecentlyUpdated();

            if (StartActivity.homeTools == null) {
                Toast.makeText(context, stringDecrypt("", 106), Toast.LENGTH_SHORT).show();
                binding.noticeContainer.setVisibility(View.GONE);
            } else if (StartActivity.homeTools.isEmpty()) {
                binding.noticeContainer.setVisibility(View.GONE);
            } else {

                binding.noticeContainer.setVisibility(View.VISIBLE);

                BaseAdapter<HashMap<String, Object>> toolsAdapter = new HomeToolsAdapter(StartActivity.homeTools);
                // Tool clicks use openLinkWithViewContext, which builds the browser intent from
                // the clicked view's context instead of the fragment's.
                toolsAdapter.setOnItemClickListener((v, position, item) -> openLinkWithViewContext(v, item, position));
                binding.rv.setAdapter(toolsAdapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header texts come from StartActivity.config through String.valueOf, so a missing key
     * shows "null". config is read without a null check, so it has to be set before this view is
     * built.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {

        UiHelper.setBackgroundGradient(activity, binding.getRoot(), StartActivity.config);

        binding.title.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 106))));
        binding.subtitle.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 106))));
        binding.text.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 106))));
        binding.gdtz.setContent(String.valueOf(StartActivity.config.get(stringDecrypt("", 106))));

        UiHelper.setCardCorners(this.context, binding.cardOne, 12, 12, 0, 0);
        UiHelper.setCardCorners(this.context, binding.cardTwo, 24, 24, 0, 0);

        binding.iconCard.setOnClickListener(v -> shareConfig(v));
        binding.searchCard.setOnClickListener(v -> openSearch(v));

    }

    /**
     * Compares one item value with a fixed string. On a match it opens BrowserActivity with two
     * extras taken from the item. Otherwise it parses another value as a Uri and starts an intent
     * with a fixed action and that data. Only the Uri branch catches exceptions, so a failure
     * there, such as no activity handling the action, is printed rather than thrown.
     */
    private void openLink(View v, HashMap<String, Object> item, int position) { // 打开链接-context
        if (String.valueOf(item.get(stringDecrypt("", 106))).equals(stringDecrypt("", 106))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))));
            intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(item.get(stringDecrypt("", 106))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 106));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the same decision as openLink, but the browser intent is built from the clicked view's
     * context; startActivity still belongs to the fragment.
     */
    private void openLinkWithViewContext(View v, HashMap<String, Object> item, int position) { // 打开链接-v
        if (String.valueOf(item.get(stringDecrypt("", 106))).equals(stringDecrypt("", 106))) {
            Intent intent = new Intent(v.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))));
            intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(item.get(stringDecrypt("", 106))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 106));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the item's details and the whole list, serialized with Gson, to AppDetailsActivity.
     * The first extra has two substrings removed by replace. The last extra joins a fixed prefix,
     * a part cut out by UiHelper.substringBetween, a fixed separator and another item value.
     * Concatenating item.get turns a missing value into "null", and requireContext throws if the
     * fragment is detached.
     */
    private void openAppDetails(ArrayList<HashMap<String, Object>> appList, View v, HashMap<String, Object> item, int position) { // 打开应用-详情-context
        Intent intent = new Intent(requireContext(), AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))).replace(stringDecrypt("", 106), "").replace(stringDecrypt("", 106), ""));
        intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))));
        intent.putExtra(stringDecrypt("", 106), String.valueOf(item.get(stringDecrypt("", 106))));
        intent.putExtra(stringDecrypt("", 106), stringDecrypt("", 106) + item.get(stringDecrypt("", 106)));
        intent.putExtra(stringDecrypt("", 106), stringDecrypt("", 106) + UiHelper.substringBetween(String.valueOf(item.get(stringDecrypt("", 106))), stringDecrypt("", 106), stringDecrypt("", 106)) + stringDecrypt("", 106) + item.get(stringDecrypt("", 106)));
        intent.putExtra(stringDecrypt("", 106), new Gson().toJson(appList));
        startActivity(intent);
    }

    private void initRecentlyUpdated() {
        binding.cardRecently.setVisibility(View.GONE);
    }

    /**
     * Each call counts one completed result on the shared counter. Because incrementAndGet is
     * atomic, with appNum of 3 only the caller that sees 3 posts the update. Any calls beyond
     * appNum never match, so nothing further is posted.
     */
    private void handleRecentlyUpdatedResult(int appNum, AtomicInteger completedCount, AtomicInteger updateCount, ArrayList<HashMap<String, Object>> appList) {
        int completed = completedCount.incrementAndGet();
        if (completed != appNum) return;
        // The update is posted with runOnUiThread because showRecentlyUpdatedCard changes views.
        context.runOnUiThread(() -> showRecentlyUpdatedCard(updateCount, appList));
    }

    /**
     * Hides the card when updateCount is zero or the list is empty. Otherwise it animates the card
     * in, rebuilds the count badge next to the title, and gives the list a horizontal adapter.
     */
    private void showRecentlyUpdatedCard(AtomicInteger updateCount, ArrayList<HashMap<String, Object>> appList) {
        if (updateCount.get() == 0 || appList.isEmpty()) {
            binding.cardRecently.setVisibility(View.GONE);
            return;
        }
        TransitionManager.beginDelayedTransition(binding.cardRecently, new AutoTransition());
        binding.cardRecently.setVisibility(View.VISIBLE);
        binding.rvRecentlyUpdatedList.setVisibility(View.VISIBLE);
        FragmentActivity activity = this.context;
        View tvRecentlyUpdatedTitle = binding.tvRecentlyUpdatedTitle;
        int size = appList.size();
        // The badge steps are skipped when the title view or the activity is missing, but the list
        // adapter below is still set.
        if (tvRecentlyUpdatedTitle != null && activity != null) {
            // Remove a count badge left from an earlier call
            ViewGroup parent = (ViewGroup) tvRecentlyUpdatedTitle.getParent();
            if (parent != null) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // A child without a tag counts as 0, so it is kept; only the first child
                    // tagged with the badge id is removed before the loop stops.
                    int tag = (child.getTag() != null) ? (int) child.getTag() : 0;
                    if (R.id.tv_recently_updated_badge == tag) {
                        parent.removeView(child);
                        break;
                    }
                }
            }
            if (size > 0) {
                // Wrap the title in a FrameLayout and overlay the count badge at its top end
                ViewGroup originalParent = (ViewGroup) tvRecentlyUpdatedTitle.getParent();
                if (originalParent != null) {
                    AppCompatTextView badge = new AppCompatTextView(activity);
                    badge.setTag(R.id.tv_recently_updated_badge);
                    // More than 99 items shows a fixed capped text. Otherwise the badge shows a
                    // fixed prefix followed by the size, so 12 items give that prefix plus "12".
                    badge.setText(size > 99 ? DisplayHelper.decryptString("") : DisplayHelper.decryptString("") + size);
                    badge.setTextColor(Color.WHITE);
                    badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    badge.setTypeface(null, Typeface.BOLD);
                    badge.setGravity(Gravity.CENTER);
                    // Sizes go through dpToPx so the badge keeps its physical size on every screen
                    // density. The 9 dp radius is half of the 18 dp minimum height, so the ends
                    // are fully rounded.
                    int paddingH = DisplayHelper.dpToPx(activity, 5.0F);
                    int paddingV = DisplayHelper.dpToPx(activity, 2.0F);
                    badge.setPadding(paddingH, paddingV, paddingH, paddingV);
                    badge.setMinWidth(DisplayHelper.dpToPx(activity, 18.0F));
                    badge.setMinHeight(DisplayHelper.dpToPx(activity, 18.0F));
                    float radius = DisplayHelper.dpToPx(activity, 9.0F);
                    GradientDrawable badgeBackground = new GradientDrawable();
                    badgeBackground.setShape(GradientDrawable.RECTANGLE);
                    badgeBackground.setCornerRadius(radius);
                    badgeBackground.setColor(Color.parseColor(DisplayHelper.decryptString("")));
                    badge.setBackground(badgeBackground);
                    // The title's index and layout params are saved before it is removed, so the
                    // new FrameLayout takes its exact position and size in the parent.
                    int titleIndex = originalParent.indexOfChild(tvRecentlyUpdatedTitle);
                    ViewGroup.LayoutParams titleParams = tvRecentlyUpdatedTitle.getLayoutParams();
                    originalParent.removeView(tvRecentlyUpdatedTitle);
                    FrameLayout container = new FrameLayout(activity);
                    container.setLayoutParams(titleParams);
                    // Clipping is turned off here, and later on the original parent, because the
                    // badge's negative margins of 10 dp at the top and 17 dp at the right push it
                    // outside the title's bounds.
                    container.setClipChildren(false);
                    container.setClipToPadding(false);
                    FrameLayout.LayoutParams titleInnerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    container.addView(tvRecentlyUpdatedTitle, titleInnerParams);
                    FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    badgeParams.gravity = Gravity.TOP | Gravity.END;
                    badgeParams.topMargin = -DisplayHelper.dpToPx(activity, 10.0F);
                    badgeParams.rightMargin = -DisplayHelper.dpToPx(activity, 17.0F);
                    container.addView(badge, badgeParams);
                    originalParent.addView(container, titleIndex);
                    originalParent.setClipChildren(false);
                    originalParent.setClipToPadding(false);
                }
            }
        }
        BaseAdapter<HashMap<String, Object>> appListAdapter = new HomeAppListAdapter(appList);
        // The click lambda captures appList, so openAppDetails gets the whole list along with the
        // clicked item.
        appListAdapter.setOnItemClickListener((v, position, item) -> openAppDetails(appList, v, item, position));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        binding.rvRecentlyUpdatedList.setLayoutManager(layoutManager);
        binding.rvRecentlyUpdatedList.setAdapter(appListAdapter);
    }

    /**
     * These static forwarders take the fragment as their first argument and call its private
     * handler, so code outside the instance can trigger the same actions.
     */
    static void openLink(OneFragment f, View v, HashMap<String, Object> item, int position) { f.openLink(v, item, position); }
    static void openLinkWithViewContext(OneFragment f, View v, HashMap<String, Object> item, int position) { f.openLinkWithViewContext(v, item, position); }
    static void openSearch(OneFragment f, View v) { f.openSearch(v); }
    static void shareConfig(OneFragment f, View v) { f.shareConfig(v); }

    /**
     * The clicked view is ignored; the activity is started from the fragment's context.
     */
    private void openSearch(View v) { // 跳转搜索
        Intent intent = new Intent(context, SearchAppActivity.class);
        startActivity(intent);
    }

    /**
     * Builds an intent with a fixed action, one config value as an extra and a fixed type. It then
     * wraps that intent in Intent.createChooser with a fixed title, so the user picks the
     * receiving app.
     */
    private void shareConfig(View v) { // 分享应用配置信息

        Intent sendIntent = new Intent();
        sendIntent.setAction(stringDecrypt("", 106));
        sendIntent.putExtra(stringDecrypt("", 106), String.valueOf(StartActivity.config.get(stringDecrypt("", 106))));
        sendIntent.setType(stringDecrypt("", 106));

        Intent shareIntent = Intent.createChooser(sendIntent, stringDecrypt("", 106));
        startActivity(shareIntent);

    }

    // Decodes the hex input and undoes the chained XOR
    public static String stringDecrypt(String input, int key) {
        // Each pair of characters is looked up in the alphabet string and packed into one byte,
        // high nibble first, and an odd final character is dropped. Any exception is printed and
        // the method returns the empty literal.
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            // For key 106 (0x6a), the key byte is 0x6a ^ 0x7d = 0x17.
            byte keyByte = (byte) (key ^ 0x7d);
            bytes[0] ^= 0x15;
            // Every byte after the first is XORed with the previous byte, already decoded, and
            // with the key byte, so the bytes must be processed in order from left to right.
            for (int i = 1; i < length; i++) {
                bytes[i] ^= bytes[i - 1] ^ keyByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Calls showRecentlyUpdatedCard directly, with no counter check and no UI-thread post, so it
     * must be called on the UI thread.
     */
    public static void onAppsLoaded(OneFragment fragment, AtomicInteger updateCount, ArrayList<HashMap<String, Object>> appList) {
        fragment.showRecentlyUpdatedCard(updateCount, appList);
    }

    // Entry point used by the listener classes
    public static void invokeOpenAppDetails(OneFragment fragment, ArrayList<HashMap<String, Object>> appList, View v, HashMap<String, Object> item, int position) {
        fragment.openAppDetails(appList, v, item, position);
    }
}
