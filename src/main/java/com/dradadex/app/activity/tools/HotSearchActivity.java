/*
 * Shows a pull-to-refresh list of hot-search entries fetched from one of several endpoint strings.
 * initActivity styles the system bars, sets the collapsing title and subtitle, wires the toolbar,
 * refresh and tab listeners, and starts an automatic refresh. Each refresh requests url[position],
 * parses the response as a JSON array of string-keyed maps and shows it through a new
 * HotSearchAdapter. setPosition changes which endpoint the next refresh uses. All displayed
 * strings come from stringDecrypt, which reverses a chained XOR.
 */
package com.dradadex.app.activity.tools;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.adapter.HotSearchAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityHotSearchBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HotSearchActivity extends BaseActivity<ActivityHotSearchBinding> {
	
	
	/**
	 * Endpoints indexed by position; each is decoded once, when the activity is constructed.
	 */
	private String[] url = {
			stringDecrypt("", 35),
			stringDecrypt("", 35),
			stringDecrypt("", 35),
			stringDecrypt("", 35),
			stringDecrypt("", 35),
			stringDecrypt("", 35)};
	
	private int position = 0;
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	@Override
	public void initActivity(Bundle bundle) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarColor(android.R.color.transparent);
		immersionBar.navigationBarColor(R.color.md_theme_background);
		// Dark status-bar font unless uiMode is exactly night mode with the normal UI type; any
		// other flag combination counts as day.
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2f);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2f);
		immersionBar.init();

        setSupportActionBar(binding.toolbar);
		
		binding.ctl.setTitle(stringDecrypt("", 35));
		binding.ctl.setSubtitle(stringDecrypt("", 35));
		
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		binding.srl.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
		// autoRefresh fires the refresh listener, so the first load also goes through onRefresh.
		binding.srl.autoRefresh();
		binding.tabs.addOnTabSelectedListener(new HotSearchTabListener(this, 0));
	}
	
	private void onRefresh(RefreshLayout srl) {
		// With a VPN interface present, no request is sent and the refresh ends as failed.
		if (!UiHelper.hasVpnInterface()) {
			WindowHelper.request(url[position], null, null).into(new ResponseReader(1) {
				@Override
				public void onSuccess(Object response) {
					Gson gson = new Gson();
					Type type = new ListOfHashMapTypeToken().getType();
					try {
						// On a JSON syntax error, listmap keeps its old value and the list on
						// screen is left unchanged.
						listmap = gson.fromJson((String) response, type);
					} catch (JsonSyntaxException e) {
						srl.finishRefresh(false);
						return;
					}
					// A new adapter is set on each success rather than updating the existing one.
					binding.rv.setAdapter(new HotSearchAdapter(listmap));

					srl.finishRefresh(true);
				}

				@Override
				public void onFailure(Exception e) {
					srl.finishRefresh(false);
				}
			});
		}
		else {
			binding.srl.finishRefresh(false);
		}
	}



	public static String stringDecrypt(String ciphertext, int key) {
		try {
			// Two input characters make one byte, so a trailing odd character is ignored.
			int len = ciphertext.length() / 2;
			byte[] bytes = new byte[len];
			char[] chars = ciphertext.toCharArray();
			for (int i = 0; i < len; i++) {
				// The first character's index in the lookup string gives the high four bits, the
				// second's the low four.
				bytes[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]));
			}
			
			// 创建密钥数组
			byte[] keyBytes = new byte[] { (byte) (key ^ 0x3F) };
			
			// 实现 XOR 级联解密
			int temp = (bytes[0] ^ 0x2D);
			bytes[0] = (byte)temp;
			for (int i = 1; i < bytes.length; i++) {
				// bytes[i - 1] has already been decoded, so each byte depends on the decoded byte
				// before it.
				int prev = bytes[i - 1];
				temp = (bytes[i] ^ prev ^ keyBytes[(i - 1) % keyBytes.length]);
				bytes[i] = (byte)temp;
			}
			
			// An input shorter than two characters makes bytes[0] out of range; that or any other
			// exception is printed and an empty string is returned.
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new String();
	}

	/**
	 * Only stores the index; it takes effect on the next refresh and does not start one.
	 */
	public static void setPosition(HotSearchActivity activity, int position) {
		activity.position = position;
	}

	/**
	 * Ignores the view and acts like the toolbar's navigation listener.
	 */
	public static void onNavigationClick(HotSearchActivity activity, View view) {
		activity.onBackPressed();
	}
}
