/*
 * Shows a pull-to-refresh, load-more list fetched from a server path. The path is kept in the
 * fragment arguments and read back in onInitView, and lazyLoad starts the first load through the
 * refresh listener. A refresh restarts at offset 0 and a load-more advances it by 30, each passing
 * the response to its own callback together with this fragment and the binding.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentAvatarBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AvatarFragament  extends BaseFragment<FragmentAvatarBinding> {
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
	private ArrayList<String> list = new ArrayList<>();
	
	private String path;
	/**
	 * Offset of the first item requested: 0 after a refresh, then 30, 60 and so on, one step of 30
	 * per load-more.
	 */
	private int pageOffset = 0;
			
	/**
	 * Used when the system recreates the fragment; arguments holding "path" must still be set, or
	 * requireArguments in onInitView throws.
	 */
	public AvatarFragament() {
	}

	/**
	 * Storing the path in the arguments too lets it survive recreation, which goes through the
	 * no-argument constructor.
	 */
	public AvatarFragament(String str) {
		path = str;
		Bundle arguments = new Bundle();
		arguments.putString("path", str);
		setArguments(arguments);
	}
	
	@Override
	public void onInitView(Bundle savedInstanceState, FragmentAvatarBinding viewBinding, FragmentActivity mActivity) {
		path = requireArguments().getString("path");
		viewBinding.rv.setItemViewCacheSize(9999);
		viewBinding.srl.setOnRefreshListener(refreshLayout -> onRefresh(viewBinding, refreshLayout));
		viewBinding.srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(viewBinding, refreshLayout));
	}
	
	@Override
	public void lazyLoad() {
		binding.srl.autoRefresh();
	}
	
	private void onRefresh(FragmentAvatarBinding _binding, com.scwang.smart.refresh.layout.api.RefreshLayout _ref) {
		// While UiHelper.hasVpnInterface reports true, no request is sent and the offset keeps its
		// value.
		if (!UiHelper.hasVpnInterface()) {
			pageOffset = 0;
		WindowHelper.request(stringDecrypt("",27) +path+ stringDecrypt("",27)+pageOffset+ stringDecrypt("",27),null,null).into(new AvatarListCallback(this,_binding));
		}
	}
	
	private void onLoadMore(FragmentAvatarBinding _binding, com.scwang.smart.refresh.layout.api.RefreshLayout _ref) {
		if (!UiHelper.hasVpnInterface()) {
			// Advanced before the request so that it asks for the next block of 30.
			pageOffset = pageOffset+30;
		WindowHelper.request(stringDecrypt("",27) +path+ stringDecrypt("",27)+pageOffset+ stringDecrypt("",27),null,null).into(new AvatarLoadCallback(this,_binding));
		}
	}
	
	/**
	 * Static bridges let other classes of the package run the private handlers.
	 */
	static void onRefresh(AvatarFragament f, FragmentAvatarBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout r) { f.onRefresh(b, r); }
	static void onLoadMore(AvatarFragament f, FragmentAvatarBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout r) { f.onLoadMore(b, r); }
	
	/**
	 * Turns each pair of input characters into one byte by looking both up in str, so an odd
	 * trailing character is ignored. The first byte is XORed with a constant and each later byte
	 * with the previous result and a value derived from i. Any exception yields an empty string.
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

		    byte keyLen = (byte) (i ^ 0x70);
		    
		        byte key = (byte) (bt[0] ^ 0xe);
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

	public static HashMap<String, Object> getMap(AvatarFragament fragment) {
		return fragment.map;
	}

	/**
	 * The cast checks only the HashMap class at run time, so another class throws
	 * ClassCastException here while wrong element types pass.
	 */
	public static void setMap(AvatarFragament fragment, Object value) {
		fragment.map = (HashMap<String, Object>) value;
	}

	public static ArrayList<HashMap<String, Object>> getListmap(AvatarFragament fragment) {
		return fragment.listmap;
	}

	public static void setlistmap(AvatarFragament fragment, Object value) {
		fragment.listmap = (ArrayList<HashMap<String, Object>>) value;
	}

	public static ArrayList<HashMap<String, Object>> getListmap1(AvatarFragament fragment) {
		return fragment.listmap1;
	}

	public static void setListmap1(AvatarFragament fragment, Object value) {
		fragment.listmap1 = (ArrayList<HashMap<String, Object>>) value;
	}
}
