/*
 * Screen that runs text and a key from two input fields through StringDecoder's RC4 routines and
 * shows the result. button1 shows the text that rc4Text returns, button2 shows the bytes from
 * rc4Bytes as lowercase hex, and copy puts whatever the result view holds on the clipboard. Both
 * buttons require both fields to be non-empty, hide the keyboard, and show a fallback message
 * instead of a result on any exception. Strings come from stringDecrypt with key 84.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityRc4Binding;

import crypto.StringDecoder;
import toast.ToastUtils;

public class Rc4Activity extends BaseActivity<ActivityRc4Binding> {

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
		binding.ctl.setTitle(stringDecrypt("", 84));
		binding.ctl.setSubtitle(stringDecrypt("", 84));
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		binding.button1.setOnClickListener(v -> {
			// The fields are checked in order with a separate toast for each, so only the first
			// empty one is reported.
			if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
				ToastUtils.makeText(context, stringDecrypt("", 84)).show();
				return;
			}
			if (TextUtils.isEmpty(binding.textInputEditText2.getText())) {
				ToastUtils.makeText(context, stringDecrypt("", 84)).show();
				return;
			}
			ApiService.hideKeyboard(binding.getRoot());
			try {
				// Passes the first field, the second field and a decoded third argument to
				// rc4Text, in that order.
				binding.textview.setText(StringDecoder.rc4Text(String.valueOf(binding.textInputEditText.getText()), String.valueOf(binding.textInputEditText2.getText()), stringDecrypt("", 84 )));
			} catch (Exception e) {
				e.printStackTrace();
				binding.textview.setText(stringDecrypt("", 84));
			}
		});
		binding.button2.setOnClickListener(v -> {
			if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
				ToastUtils.makeText(context, stringDecrypt("", 84)).show();
				return;
			}
			if (TextUtils.isEmpty(binding.textInputEditText2.getText())) {
				ToastUtils.makeText(context, stringDecrypt("", 84)).show();
				return;
			}
			ApiService.hideKeyboard(binding.getRoot());
			
			try {
				TextView textView = binding.textview;
				// The second field goes to rc4Bytes as its first argument, while the first field
				// is converted to bytes as the data.
				String key = String.valueOf(binding.textInputEditText.getText());
				String sKey = String.valueOf(binding.textInputEditText2.getText());
				String ed = stringDecrypt("", 84);
				byte[] encodeBytes = null;
				// A null or empty charset name falls back to String.getBytes(), which uses the
				// platform default charset.
				if (ed != null && !ed.isEmpty()) {
					encodeBytes = StringDecoder.rc4Bytes(sKey, key.getBytes(ed));
				} else {
					encodeBytes = StringDecoder.rc4Bytes(sKey, key.getBytes());
				}
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < encodeBytes.length; i++) {
					// Masking with 0xFF maps the signed byte to 0..255; for example, byte -1
					// becomes 255 and prints as "ff".
					String str = Integer.toHexString(encodeBytes[i] & 0xFF);
					// Single-digit values get a leading zero so every byte takes two characters;
					// byte 10 gives "a" and is written as "0a".
					if (str.length() < 2) {
						buffer.append(0);
					}
					buffer.append(str);
				}
				textView.setText(buffer.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
				binding.textview.setText(stringDecrypt("", 84));
			}
		});
		
		binding.copy.setOnClickListener(v -> {
			// The system service name comes from stringDecrypt, and the result is cast to
			// ClipboardManager.
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(stringDecrypt("", 84));
			cmb.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 84), binding.textview.getText()
					.toString()));
			ToastUtils.makeSuccessText(this, stringDecrypt("", 84)).show();
		});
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
			// For key 84 (0x54), k = 0x54 ^ 0x64 = 0x30, while the first byte uses the fixed mask
			// 0x38 instead.
			byte k = (byte) (key ^ 0x64);
			bytes[0] ^= 0x38;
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
	
}
