/*
 * Builds a home screen whose texts come from StartActivity.config and whose content comes from a
 * request sent in onInitView, answered through HomeToolsCallback. bindCategories turns a JSON
 * payload into a category list, one GameListFragment page per category, and a side list kept in
 * step with a ViewPager2 that cannot be swiped. Toolbar cards reload the visible page or open a
 * link, and the search and icon cards open other activities. updateSideBadge lets callers on any
 * thread set a badge count on a side-list row.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.DownActivity;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.StartActivity;
import com.dradadex.xk.adapter.GameCategoryAdapter;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentFiveBinding;
import com.dradadex.xk.utils.UiHelper;
import app.request.GetRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FiveFragment extends BaseFragment<FragmentFiveBinding> {

	/**
	 * One page per category, in the same order as categories, so index i in either refers to the
	 * same category.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private ViewPager2Adapter viewPagerAdapter;
	private GameCategoryAdapter categoryAdapter;
	/**
	 * Set to true when a side-list row is tapped and reset in onPageSelected or through
	 * resetClickScroll.
	 */
	private boolean isClickScroll = false;
	ArrayList<HashMap<String, Object>> categories = new ArrayList<>();

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentFiveBinding viewBinding, FragmentActivity mActivity) {
		// String.valueOf turns a missing config entry into the text "null" instead of failing.
		viewBinding.title.setText(String.valueOf(StartActivity.config.get(stringDecrypt("",76))));
		viewBinding.subtitle.setText(String.valueOf(StartActivity.config.get(stringDecrypt("",76))));

		// cardOne gets rounding only on the first two corner arguments, cardTwo gets twice the
		// radius on all four.
		int cornerRadius = 12; // 圆角大小
		UiHelper.setCardCorners(context ,viewBinding.cardOne, cornerRadius, cornerRadius, 0, 0);
		UiHelper.setCardCorners(context ,viewBinding.cardTwo, cornerRadius * 2, cornerRadius * 2, cornerRadius * 2, cornerRadius * 2);

		viewBinding.searchCard.setOnClickListener(v -> openDownloads(v));
		viewBinding.iconCard.setOnClickListener(v -> openSearch(v));
		// An exception while building the request is printed and the screen stays without
		// categories.
		try {
			// 通知
			viewBinding.gdtz.setContent(String.valueOf(StartActivity.config.get(stringDecrypt("",76))));
			String url = StartActivity.getCurrentGameUrl()+ stringDecrypt("",76);
			GetRequestBuilder obj = new GetRequestBuilder(url,null,null);
			obj.asChain().enqueue(new HomeToolsCallback(1, this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindCategories(String arrayData){
		try {
			// arrayData must be a JSON object whose entry holds the category array as text, which
			// Gson then parses.
			JSONObject jsonObject = new JSONObject(arrayData);
			String str = jsonObject.getString(stringDecrypt("",76));
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Whole numbers become Long instead of Double, so an id of 12 turns into "12" rather
			// than "12.0" below.
			gsonBuilder.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE);
			Gson gson = gsonBuilder.create();
			java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType();
			this.categories = gson.fromJson(str,type);
			// Cleared first so a repeated call does not append a second set of pages.
			fragmentList.clear();
			for (int i=0;i<categories.size();i++){
				HashMap<String,Object> category = categories.get(i);
				String id = String.valueOf(category.get(stringDecrypt("",76)));
				// Each page receives its category id and its index in the list.
				fragmentList.add(GameListFragment.newInstance(id,i));
			}

			// 适配器（禁用手势切换，保留预加载）
			viewPagerAdapter = new ViewPager2Adapter(this,fragmentList);
			// With swiping off, pages change only through the side list.
			binding.viewPager.setUserInputEnabled(false);
			binding.viewPager.setAdapter(viewPagerAdapter);
			// ✅ 关键：根据分类数量动态设置预加载数量
			int offscreenLimit = Math.min(fragmentList.size(),fragmentList.size());
			binding.viewPager.setOffscreenPageLimit(offscreenLimit);

			categoryAdapter = new GameCategoryAdapter(categories);
			binding.flRv.setAdapter(categoryAdapter);
			// The adapter passes (view, position, map); the handler takes them in a different
			// order.
			categoryAdapter.setOnItemClickListener((view, position, mp) -> onCategorySelected(view, mp, position));

			// 页面切换时同步侧边栏选中项
			binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						super.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}

					@Override
					public void onPageSelected(int position) {
						super.onPageSelected(position);
						// Keeps the highlighted side-list row on the page that is shown.
						categoryAdapter.setSelectPosition(position);
						isClickScroll = false;
					}
				});

            // 底部 工具栏 绑定点击事件
            binding.refreshCard.setOnClickListener(v -> reloadGames(v));
            binding.feedbackCard.setOnClickListener(v -> openLink(v));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onCategorySelected(View _view, HashMap mp,int pos) {
		isClickScroll = true;
		categoryAdapter.setSelectPosition(pos);
		// Jumps without animation; onPageSelected then fires and resets isClickScroll.
		binding.viewPager.setCurrentItem(pos,false);
	}

	public static void onCategorySelected(FiveFragment fragment, View _view, HashMap mp, int pos) {
		fragment.onCategorySelected(_view, mp, pos);
	}

	@Override
	public void lazyLoad() {

	}

    /**
     * Reloads the first resumed GameListFragment among the child fragments; if none is resumed,
     * nothing happens.
     */
    private void reloadGames(View _v) {

        List<Fragment> allFragments = getChildFragmentManager().getFragments();

        for (Fragment fragment : allFragments) {
            if (fragment instanceof GameListFragment && fragment.isResumed()) {
                ((GameListFragment) fragment).reloadData();
                break; // 找到后立即退出循环，因为当前只展示一个分类
            }
        }

    }

	private void openLink(View _v) {


        // A round trip through Gson turns the config entry into a HashMap whatever object it was
        // stored as; plain Gson makes its numbers Double.
        HashMap hashMap = (HashMap) new Gson().fromJson(
                new Gson().toJson(StartActivity.config.get(stringDecrypt("", 76))),
                new TypeToken<HashMap<String, Object>>(){}.getType()
        );

        
        // A match opens the link inside BrowserActivity; any other value is handed to the system
        // as an intent with the given action and data.
        if (String.valueOf(hashMap.get(stringDecrypt("", 76))).equals(stringDecrypt("", 76))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(stringDecrypt("", 76), String.valueOf(hashMap.get(stringDecrypt("", 76))));
                intent.putExtra(stringDecrypt("", 76), String.valueOf(hashMap.get(stringDecrypt("", 76))));
                startActivity(intent);
            } else {
        // Catches the exception thrown when no installed app can handle the intent.
        try {
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 76));
                intent.setData(Uri.parse(String.valueOf(hashMap.get(stringDecrypt("", 76)))));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
		
	}
	private void openDownloads(View _v) {
		
		
        Intent intent = new Intent(context, DownActivity.class);
        startActivity(intent);
		
	}
	private void openSearch(View _v) {
		
        Intent intent = new Intent(context, SearchAppActivity.class);
        	intent.putExtra(stringDecrypt("",76),stringDecrypt("",76));
			// Passes the loaded categories as JSON; before bindCategories has run this is an empty
			// list.
			intent.putExtra(stringDecrypt("",76),new Gson().toJson(categories));
			startActivity(intent);
		
	}

    private void applySideBadge(int position, int count) {
        // 更新 GameCategoryAdapter 中的数据
        if (categoryAdapter != null) {
            categoryAdapter.updateBadge(position, count);
        }
    }

	/**
	 * Same pairwise byte scheme as in the other fragments, using different XOR constants.
	 */
	public static String stringDecrypt(final String s, final int i) {
		try
		{
		    final String str = new String();
		    final int len = s.length() / 2;

		    final char[] charArray = s.toCharArray();
		    final byte[] bt = new byte[len];

		    for (int x = 0; x < len; x++) {
		        int p = x * 2;
		        int k = str.indexOf(charArray[p]) << 4 | str.indexOf(charArray[p+1]);
		        bt[x] = (byte) k;
		    }

		    byte keyLen = (byte) (i ^ 0x39);
		    
		        byte key = (byte) (bt[0] ^ 0x30);
		        bt[0] = key;
		        
		        for (int n = 1; n < len; n++) {
		            key = (byte) (bt[n] ^ key ^ keyLen);
		            bt[n] = key;
		        }
		    
		    return new String(bt, str);
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Static bridges give package classes, such as the request callback, access to private
	 * members.
	 */
	static void applySideBadge(FiveFragment f, int position, int count) { f.applySideBadge(position, count); }
	static void reloadGames(FiveFragment f, View v) { f.reloadGames(v); }
	static void openLink(FiveFragment f, View v) { f.openLink(v); }
	static void openDownloads(FiveFragment f, View v) { f.openDownloads(v); }
	static void openSearch(FiveFragment f, View v) { f.openSearch(v); }
	static void bindCategories(FiveFragment f, String arrayData) { f.bindCategories(arrayData); }
	static GameCategoryAdapter getCategoryAdapter(FiveFragment f) { return f.categoryAdapter; }
	static void resetClickScroll(FiveFragment f) { f.isClickScroll = false; }

	/**
	 * Can be called from a background thread; the update is posted to the UI thread and is dropped
	 * when the fragment has no activity.
	 */
	public void updateSideBadge(final int position, final int count) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
					public void run() {
						FiveFragment.this.applySideBadge(position,count);
					}
				});
		}
	}
	
	
	
}
