/*
 * Displays a text passed in the launching Intent's extra, under a toolbar with a back button. The
 * floating action button launches another activity. That activity's Intent action and data URI are
 * both produced by stringDecrypt when the button is clicked.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityDebugBinding;

public class DebugActivity extends BaseActivity<ActivityDebugBinding> {
	private void navigateBack(View v) {
		onBackPressed();
	}

	/**
	 * The URI is three decoded parts joined in order: the first, then the second followed by the
	 * third.
	 */
	private void onFabClick(View v) {
		startActivity(
				new Intent(
						DebugActivity.stringDecrypt("", 105),
						Uri.parse(
								DebugActivity.stringDecrypt("", 105)
										.concat(
												DebugActivity.stringDecrypt("", 105)
														.concat(DebugActivity.stringDecrypt("", 105))))));
	}

	/**
	 * Uses the same nibble-pair and byte-chaining steps as DateCalculatorActivity.stringDecrypt,
	 * but with different constants. The same input therefore gives different output in the two
	 * classes.
	 */
	public static String stringDecrypt(String key, int seed) {
		String encoded = key;
		try {
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++) {
				int high = "".indexOf(chars[i * 2]) << 4;
				int low = "".indexOf(chars[i * 2 + 1]);
				data[i] = (byte)(high | low);
			}
			// The mask depends only on seed, so every call with seed 105 uses the same mask.
			byte mask = (byte)(seed ^ 0xe);
			data[0] = (byte)(data[0] ^ 0x78);
			for (int i = 1; i < length; i++) {
				data[i] = (byte)(data[i] ^ data[i - 1] ^ mask);
			}
			return new String(data, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void dispatchFabClick(DebugActivity target, View view) {
		target.onFabClick(view);
	}

	public static void dispatchNavigationBack(DebugActivity target, View view) {
		target.navigateBack(view);
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		com.gyf.immersionbar.ImmersionBar immersionBar =
				com.gyf.immersionbar.ImmersionBar.with(this);
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarColor(
				android.R.color.transparent);
		immersionBar.navigationBarColor(
				R.color
						.md_theme_background);
		// 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
		boolean isLightMode =
				getResources().getConfiguration().uiMode != 33;
		immersionBar.statusBarDarkFont(isLightMode, 0.2f);
		boolean isLightModeForNavigation =
				getResources().getConfiguration().uiMode != 33;
		immersionBar.navigationBarDarkIcon(isLightModeForNavigation, 0.2f);
		immersionBar.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(
				DebugActivity.stringDecrypt(
						"",
						105));
		binding.ctl.setSubtitle(
				DebugActivity.stringDecrypt(
						"",
						105));
		binding.toolbar.setNavigationOnClickListener(
				new DebugClickListener(this, 0));
		// The extra's key is decoded here. The text view shows whatever string the launching
		// Intent stored under that key.
		binding.text.setText(
				getIntent()
						.getStringExtra(
								DebugActivity.stringDecrypt("", 105)));
		// One listener class handles both the back button (index 0) and the floating action button
		// (index 1), told apart by index.
		binding.fab.setOnClickListener(new DebugClickListener(this, 1));
	}
}
