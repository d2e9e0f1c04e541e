/*
 * Screen that takes text from an input field, appends it to a base request string and sends a
 * request whose result goes to QqPrivilegeCallback, with a loading dialog shown while it runs.
 * initActivity styles the system bars and toolbar, gives the container a rounded surface
 * background, and makes the end icon of the input layout act as the submit button. The map and
 * listmap fields are reached from outside through static getters and setters that take the
 * activity as an explicit argument. Every string literal the screen uses passes through
 * stringDecrypt with key 39.
 */
package com.dradadex.app.activity.tools;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityQqPrivilegeBinding;
import com.dradadex.xk.utils.ResourceEdge;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import toast.ToastUtils;

public class QqPrivilegeActivity extends BaseActivity<ActivityQqPrivilegeBinding> {

	/**
	 * Both fields start empty, and within this class they are only read or replaced through the
	 * static accessors below.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	/**
	 * The activity is passed in explicitly, so any code holding a reference can read or swap its
	 * data; raw types are returned, so callers must cast the elements themselves.
	 */
	public static ArrayList getListmap(QqPrivilegeActivity activity) {
		return activity.listmap;
	}

	public static HashMap getMap(QqPrivilegeActivity activity) {
		return activity.map;
	}

	public static void setMap(QqPrivilegeActivity activity, HashMap map) {
		activity.map = map;
	}

	public static void setListmap(QqPrivilegeActivity activity, ArrayList listmap) {
		activity.listmap = listmap;
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		// Dark status and navigation icons are used unless uiMode equals exactly 33, which is
		// UI_MODE_TYPE_NORMAL (0x01) plus UI_MODE_NIGHT_YES (0x20); other type bits, even at
		// night, still get dark icons.
		ImmersionBar.with(this)
				.titleBar(binding.toolbar)
				.statusBarColor(android.R.color.transparent)
				.navigationBarColor(R.color.md_theme_background)
				.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f)
				.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f)
				.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 39));
		binding.ctl.setSubtitle(stringDecrypt("", 39));
		binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
		// Keeps up to 9999 off-screen item views cached, so scrolling back reuses bound views
		// instead of rebinding them.
		binding.rv.setItemViewCacheSize(9999);
		// 创建各边缘的处理
		ResourceEdge topEdge = new ResourceEdge(getResources());
		// A plain EdgeTreatment draws a straight edge, so only the top edge gets the custom
		// ResourceEdge shape.
		EdgeTreatment bottomEdge = new EdgeTreatment();
		EdgeTreatment rightEdge = new EdgeTreatment();
		EdgeTreatment leftEdge = new EdgeTreatment();

		// 创建形状模型并设置边缘和角的处理
		ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel()
			.toBuilder()
			.setTopEdge(topEdge)
			.setRightEdge(rightEdge)
			.setBottomEdge(bottomEdge)
			.setLeftEdge(leftEdge)
			.setTopLeftCorner(CornerFamily.ROUNDED, UiHelper.dpToPx(context, 12.0F))
			.setTopRightCorner(CornerFamily.ROUNDED, UiHelper.dpToPx(context, 12.0F))
			.setBottomLeftCorner(CornerFamily.ROUNDED, UiHelper.dpToPx(context, 12.0F))
			.setBottomRightCorner(CornerFamily.ROUNDED, UiHelper.dpToPx(context, 12.0F))
			.build();

		// 创建 MaterialShapeDrawable 并应用样式
		MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
		materialShapeDrawable.setFillColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.md_theme_surfaceVariant)));

		// 将创建的 MaterialShapeDrawable 设置为布局的背景
		ViewCompat.setBackground(binding.linear, materialShapeDrawable);
		binding.textInputLayout.setEndIconOnClickListener(v -> {
			// An empty field shows a toast and stops before any VPN check or request.
			if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
				ToastUtils.makeText(context, stringDecrypt("", 39)).show();
				return;
			}

			// When a VPN interface is present, the click does nothing: no toast, no dialog and no
			// request.
			if (UiHelper.hasVpnInterface()) return;
			UiHelper.showLoadingDialog(context);
			// The URL is the decoded base followed by the raw, unencoded input text, and both
			// other arguments are null.
			WindowHelper.request(stringDecrypt("", 39) + binding.textInputEditText.getText(), null, null).into(new QqPrivilegeCallback(this));
		});
	}

	// Decodes an obfuscated string: two alphabet characters per byte, then a rolling XOR with the key.
	public static String stringDecrypt(String input, int key) {
		try {
			// Each output byte is built from two input characters, so an odd trailing character is
			// ignored; for example, an input of length 7 gives 3 bytes.
			int len = input.length() / 2;
			char[] chars = input.toCharArray();
			byte[] bytes = new byte[len];
			for (int i = 0; i < len; i++) {
				// The first character's position in the alphabet gives the high nibble and the
				// second character's position gives the low nibble.
				int high = ("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1]) );
				bytes[i] = (byte) high;
			}
			// With key 39 (0x27), k = 0x27 ^ 0x2B = 0x0C, while the first byte uses the fixed mask
			// 0x5F instead.
			byte k = (byte) (key ^ 0x2B);
			bytes[0] ^= 0x5F;
			for (int i = 1; i < len; i++) {
				// bytes[i - 1] has already been transformed, so each byte depends on every earlier
				// one and the loop must run from left to right.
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
