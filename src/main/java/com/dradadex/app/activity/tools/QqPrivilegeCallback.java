/*
 * Handles the response for QqPrivilegeActivity. onSuccess closes the loading dialog and parses the
 * JSON body into the activity's map. It extracts a typed list from one key, then reveals the
 * content layout with an animation. It loads the icon, sets the name and binds the list to a
 * QqPrivilegeAdapter. An empty or malformed body instead hides the layout and shows a toast. The
 * static decode turns the hex literals passed to it into the key and message strings.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.QqPrivilegeAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import toast.ToastUtils;
import transform.RoundedCornersTransform;

public final class QqPrivilegeCallback extends ResponseReader {
    public final QqPrivilegeActivity activity;
    
    public QqPrivilegeCallback(QqPrivilegeActivity activity) {
        super(1);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // Dismissing before the try closes the dialog on both the parsed and the failed path.
        UiHelper.loadingDialog.dismiss();
        try {
            // Gson returns null rather than throwing for an empty body, hence the explicit check.
            QqPrivilegeActivity.setMap(activity, new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType()));
            if (QqPrivilegeActivity.getMap(activity) == null) {
                // Rethrowing as JsonSyntaxException sends an empty body through the same catch
                // branch as malformed JSON.
                throw new JsonSyntaxException("empty response body");
            }
            // Serializing the nested value back to JSON and parsing it again turns Gson's untyped
            // nested object into an ArrayList of HashMaps. A missing key serializes as "null" and
            // yields a null list.
            QqPrivilegeActivity.setListmap(activity, new Gson().fromJson(
                new Gson().toJson(QqPrivilegeActivity.getMap(activity).get(decode("68160606"))), 
                new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            
            // The transition must begin before the visibility change so that the change is
            // animated.
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            activity.binding.constraint.setVisibility(View.VISIBLE);
            
            Glide.with(activity.context)
                .load(QqPrivilegeActivity.getMap(activity).get(decode("6d0404060600")))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(0)))
                .into(activity.binding.icon);
            
            // String.valueOf shows the text "null" when the key is absent instead of throwing.
            activity.binding.name.setText(String.valueOf(QqPrivilegeActivity.getMap(activity).get(decode("621c1f1b"))));
            
            BaseAdapter<HashMap<String, Object>> adapter = new QqPrivilegeAdapter(QqPrivilegeActivity.getListmap(activity));
            adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(16));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            // The layout is hidden on failure so that no partly filled content stays visible.
            activity.binding.constraint.setVisibility(View.GONE);
            ToastUtils.makeText(activity.context, decode("ea69255c4a2f7a7a096d4c134c4a3b624f316c7c38")).show();
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decode(String encoded) {
        try {
            final String CHARS = "0123456789abcdef";
            // Two hex characters make one byte. An odd trailing character is dropped, for example
            // five characters give two bytes.
            int length = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // CHARS holds only lowercase digits, so the input must use lowercase hex.
                bytes[i] = (byte) ((CHARS.indexOf(hexChars[pos]) << 4) | CHARS.indexOf(hexChars[pos + 1]));
            }
            
            byte lastByte = (byte) 0x13;
            // The first byte is unmasked with its own constant. The loop then uses the
            // already-decoded previous byte, so bytes must be processed strictly left to right.
            bytes[0] = (byte) (bytes[0] ^ 0xc);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ lastByte);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bytes[0] throwing on empty input, ends here and returns an
            // empty string.
            return "";
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Only the dialog is closed; the layout and list keep whatever state they had.
        UiHelper.loadingDialog.dismiss();
    }
}
