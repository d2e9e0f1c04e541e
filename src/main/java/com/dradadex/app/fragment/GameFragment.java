/*
 * Shows a paged list loaded from a URL template taken from the fragment arguments. onInitView
 * starts the first refresh at once, so lazyLoad does nothing. Each request replaces a placeholder
 * in the template with the current offset: a refresh restarts at 0 and sends two fixed headers,
 * while a load-more adds 30 and sends the WebView default user agent. Responses go to
 * GameRefreshCallback or GameLoadMoreCallback, which receive this fragment and the binding; static
 * getters expose both lists.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMovieBinding;
import http.RequestBuilder2;

import java.util.ArrayList;
import java.util.HashMap;

public class GameFragment  extends BaseFragment<FragmentMovieBinding> {
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
	
	private String url;
	/**
	 * Starts at 1, but the immediate refresh sets it to 0 before any request uses it.
	 */
	private int pageOffset = 1;
			
	@Override
	public void onInitView(Bundle savedInstanceState, FragmentMovieBinding viewBinding, FragmentActivity mActivity) {
		viewBinding.rv.setItemViewCacheSize(9999);
		// Without arguments url stays null and onRefresh cannot build its URL.
		if (getArguments() != null) {
			url = getArguments().getString(stringDecrypt("",45));
		}
		viewBinding.srl.setOnRefreshListener(refreshLayout -> onRefresh(viewBinding, refreshLayout));
		viewBinding.srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(viewBinding, refreshLayout));

		viewBinding.srl.autoRefresh(0);
	}
	
	@Override
	public void lazyLoad() {
		
	}
	
	private void onRefresh(FragmentMovieBinding _binding, com.scwang.smart.refresh.layout.api.RefreshLayout _ref) {
		pageOffset = 0;
		RequestBuilder2 obj = new RequestBuilder2();
		// String.replace swaps every occurrence of the placeholder, for example for "0" on a
		// refresh.
		obj.url = url.replace(stringDecrypt("",45),String.valueOf(pageOffset));
		obj.addHeader(stringDecrypt("",45),stringDecrypt("",45));
		obj.addHeader(stringDecrypt("",45),stringDecrypt("",45));
		obj.build().enqueue(new GameRefreshCallback(this,_binding));
	}
	
	private void onLoadMore(FragmentMovieBinding _binding, com.scwang.smart.refresh.layout.api.RefreshLayout _ref) {
		// Grows 0, 30, 60 with each load-more.
		pageOffset = pageOffset+30;
		RequestBuilder2 obj = new RequestBuilder2();
		obj.url = url.replace(stringDecrypt("",45),String.valueOf(pageOffset));
		// Reads the WebView default user agent, which needs a valid context.
		obj.addHeader(stringDecrypt("",45),WebSettings.getDefaultUserAgent(context));
		obj.build().enqueue(new GameLoadMoreCallback(this,_binding));
	}
	
	/**
	 * Static bridges let package classes run the private handlers.
	 */
	static void onRefresh(GameFragment f, FragmentMovieBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout r) { f.onRefresh(b, r); }
	static void onLoadMore(GameFragment f, FragmentMovieBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout r) { f.onLoadMore(b, r); }
	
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

		    byte keyLen = (byte) (i ^ 0x30);
		    
		        byte key = (byte) (bt[0] ^ 0x23);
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
	 * Returns the live list without copying, as a raw ArrayList.
	 */
	public static ArrayList getListmap(GameFragment fragment) {
		return fragment.listmap;
	}

	public static ArrayList getMorelistmap(GameFragment fragment) {
		return fragment.morelistmap;
	}
}
