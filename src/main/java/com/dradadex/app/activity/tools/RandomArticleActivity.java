/*
 * Screen that fetches a random article as soon as it opens, and again when the matching toolbar
 * menu item is chosen. get sends the request through RequestBuilder2 with the device's default
 * WebView user agent as a header, and hands the response to ResultHandler with code 7 and this
 * activity. All strings come from stringDecrypt with key 126.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityRandomArticleBinding;
import com.dradadex.xk.utils.UiHelper;

import http.RequestBuilder2;

public class RandomArticleActivity extends BaseActivity<ActivityRandomArticleBinding> {

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar.with(this)
				.titleBar(binding.toolbar)
				.statusBarColor(android.R.color.transparent)
				.navigationBarColor(R.color.md_theme_background)
		        .statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f)
		    .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f)
				.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 126));
		binding.ctl.setSubtitle(stringDecrypt("", 126));
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		
		get();
	}
	
	private void get() {
		// Returns before the dialog is shown when a VPN interface exists, so in that case neither
		// the first load nor a refresh happens.
		if ( UiHelper.hasVpnInterface()) return;
		UiHelper.showLoadingDialog(this);
		RequestBuilder2 builder = new RequestBuilder2();
		builder.url = stringDecrypt("", 126);
		// WebSettings.getDefaultUserAgent makes the request carry the same user agent that the
		// system WebView would send.
		builder.addHeader(stringDecrypt("", 126), WebSettings.getDefaultUserAgent(context));
		builder.build()
		.enqueue(new ResultHandler(7, this));
	}
	
	// Decodes an obfuscated string: two alphabet characters per byte, then a rolling XOR with the key.
	public static String stringDecrypt(String input, int key) {
		try {
			int len = input.length() / 2;
			char[] chars = input.toCharArray();
			byte[] bytes = new byte[len];
			for (int i = 0; i < len; i++) {
				int high = ("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1]) );
				bytes[i] = (byte) high;
			}
			// For key 126 (0x7E), k = 0x7E ^ 0x50 = 0x2E, while the first byte uses the fixed mask
			// 0x35 instead.
			byte k = (byte) (key ^ 0x50);
			bytes[0] ^= 0x35;
			// Each byte is XORed with the already transformed previous byte, so the chain must be
			// processed in order.
			for (int i = 1; i < len; i++) {
				bytes[i] ^= bytes[i - 1];
				bytes[i] ^= k;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu ) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_random_article , menu );
		
		return super.onCreateOptionsMenu( menu );
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item ) {
		// The item's title text, not its id, is compared with a decoded string, so a refresh only
		// happens when the title matches exactly.
		if ( ((String) item.getTitle()).equals(stringDecrypt("", 126))) {
			get();
		}
		// The superclass is still called after a refresh, so any default handling also runs.
		return super.onOptionsItemSelected( item );
	}
	

	/**
	 * Static helper that triggers back navigation on the given instance, for callers such as a
	 * layout click binding.
	 */
	public static void handleBackClick(RandomArticleActivity activity, View view) {
		activity.onBackPressed();
	}
}
