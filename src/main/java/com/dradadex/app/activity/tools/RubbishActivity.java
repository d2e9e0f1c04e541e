/*
 * Takes a typed query and sends it as an asynchronous network request. initActivity styles the
 * system bars and toolbar, then attaches RubbishClickListener instances to the toolbar navigation
 * and the input's end icon. onEndIconClick checks the input before getData builds and enqueues the
 * request with a ResultHandler. Titles, messages, the URL and the parameter name all come from
 * stringDecrypt. The static call helpers let outside listener classes reach the private click
 * handlers.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityRubbishBinding;
import com.dradadex.xk.utils.UiHelper;

import request.RequestBuilder;
import app.floatwindow.CallbackDispatcher;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RubbishActivity extends BaseActivity<ActivityRubbishBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);

        // 0x21 is UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL. Dark bar icons are
        // therefore used whenever uiMode is anything other than exactly that value, including
        // night mode with any extra flag bits set.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21, 0.2f);
        immersionBar.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 0x1e));
        binding.ctl.setSubtitle(stringDecrypt("", 0x1e));

        binding.toolbar.setNavigationOnClickListener(new RubbishClickListener(this, 0));
        binding.textInputLayout.setEndIconOnClickListener(new RubbishClickListener(this, 1));
    }

    private void getData() {
        RequestBuilder request = CallbackDispatcher.newListHolder();
        request.url = stringDecrypt("", 0x1e);
        // String concatenation turns the Editable into plain text, which becomes the request's
        // single parameter.
        request.addParam(stringDecrypt("", 0x1e), "" + binding.textInputEditText.getText());
        // The reply is handled later by ResultHandler. The loading dialog opened in onEndIconClick
        // is not dismissed here.
        request.build().enqueue(new ResultHandler(5, this));
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onEndIconClick(View view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.makeText(context, stringDecrypt("", 0x1e)).show();
        } else {
            // When a VPN interface is detected, nothing happens: no dialog, no request and no
            // message.
            if (!UiHelper.hasVpnInterface()) {
                UiHelper.showLoadingDialog(context);
                getData();
            }
        }
    }

    // Decodes hex-encoded, XOR-chained string data
    public static String stringDecrypt(String input, int param) {
        try {
            // Two input characters make one byte, so an odd trailing character is ignored.
            int dataLength = input.length() / 2;
            char[] charArray = input.toCharArray();
            byte[] intdata = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                // Each character's position in the lookup string gives a nibble, and the first of
                // the pair is shifted into the high four bits.
                intdata[i] = (byte) ((("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[i * 2 + 1])));
            }
            // The chaining key mixes the caller's param with a constant. For param 0x1e, the key
            // is 0x1e ^ 0x50 = 0x4e.
            byte key = (byte) (param ^ 0x50);
            // The first byte gets only a fixed mask. Input shorter than two characters leaves no
            // first byte, so this access throws and the catch returns an empty string.
            byte result = (byte) (intdata[0] ^ 0x49);
            intdata[0] = result;
            for (int i = 1; i < dataLength; i++) {
                // Each later byte is XORed with the already decoded previous byte and the key.
                // Bytes must therefore be processed in order, and one wrong byte spoils every byte
                // after it.
                result = (byte) (result ^ intdata[i] ^ key);
                intdata[i] = result;
            }
            return new String(intdata, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void callEndIconClick(RubbishActivity activity, View view) {
        activity.onEndIconClick(view);
    }

    public static void callNavigationClick(RubbishActivity activity, View view) {
        activity.onNavigationClick(view);
    }

}
