/*
 * Handles a reply that lists selectable entries. The loading dialog is closed on success and on
 * failure alike. On success the JSON array is parsed, and a dialog holding a RecyclerView is built
 * and shown at nine tenths of the screen width. A HoroscopeAdapter over the parsed list fills that
 * RecyclerView. Clicks on entries go to a DialogListCallback that holds this callback, the dialog
 * and the same list.
 */
package com.dradadex.app.fragment;

import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.HoroscopeAdapter;
import com.dradadex.xk.databinding.DialogHoroscopeSwitchBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class HoroscopeDialogCallback extends ResponseReader {
    public final HomeToolsFragment fragment;

    public HoroscopeDialogCallback(HomeToolsFragment homeToolsFragment) {
        super(1);
        this.fragment = homeToolsFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        HomeToolsFragment homeToolsFragment = this.fragment;
        // Dismissed before parsing so the loading indicator does not stay up when the body is
        // malformed.
        UiHelper.loadingDialog.dismiss();
        try {
            // The body is read as a top-level JSON array of objects, not as a map.
            ArrayList arrayList = (ArrayList) new Gson().fromJson(str, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            final DialogHoroscopeSwitchBinding inflate = DialogHoroscopeSwitchBinding.inflate(LayoutInflater.from(homeToolsFragment.context));
            final AlertDialog create = new MaterialAlertDialogBuilder(homeToolsFragment.context).setView(inflate.getRoot()).create();
            create.show();
            WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
            // The division runs first: a 1080-pixel screen gives 108 * 9 = 972, and a 1085-pixel
            // screen also gives 972 because the remainder is dropped.
            attributes.width = (homeToolsFragment.context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
            create.getWindow().setAttributes(attributes);
            create.getWindow().setWindowAnimations(R.style.MyDialogScale);
            HoroscopeAdapter horoscopeAdapter = new HoroscopeAdapter(homeToolsFragment.requireContext(), arrayList);
            horoscopeAdapter.setmOnItemClickListener(new DialogListCallback(this, create, arrayList));
            inflate.recyclerView.setAdapter(horoscopeAdapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        UiHelper.loadingDialog.dismiss();
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decodeString(String hex) { return ""; }

    // Decodes a hex-encoded, chain-XORed string
    public static String decode(String str) {
        try {
            byte[] bArr = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bArr.length; i++) {
                // This is the same pair-to-byte step as the other decoders; it differs from them
                // only in the two XOR constants below.
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4 | "0123456789abcdef".indexOf(charArray[(i * 2) + 1]));
            }
            bArr[0] = (byte) (110 ^ bArr[0]);
            for (int i2 = 1; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) (bArr[i2 - 1] ^ bArr[i2] ^ 96);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
