/*
 * Turns a search response into a two-column grid of entries on AbbreviationActivity. onSuccess
 * dismisses the shared loading dialog and clears the activity's current row map and list. It then
 * parses the body with Gson, wraps each string of one nested array in its own single-entry map,
 * and installs a fresh AbbreviationAdapter over that list. onFailure only dismisses the dialog.
 * decode turns the hex-encoded keys used in the parse back into text.
 */
package com.dradadex.app.activity.tools;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.AbbreviationAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityAbbreviationBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class AbbreviationSearchCallback extends ResponseReader {
    public final AbbreviationActivity activity;

    public AbbreviationSearchCallback(AbbreviationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object body) {
        String response = (String) body;
        UiHelper.loadingDialog.dismiss();
        // Both are cleared before parsing, so a body that fails to parse leaves the activity's
        // list empty rather than still holding the previous results.
        AbbreviationActivity.getMap(activity).clear();
        AbbreviationActivity.getListmap(activity).clear();
        try {
            // Drops the first and last character before parsing, so a body such as [{...}] is read
            // as the single object inside it.
            HashMap map = new Gson().fromJson(response.substring(1, response.length() - 1), new TypeToken<HashMap<String, Object>>(){}.getType());
            // Serializing the nested value and parsing it again turns it into an ArrayList. A
            // missing key yields null, so toArray below throws NullPointerException, which the
            // catch absorbs.
            ArrayList arrayList=new Gson().fromJson(new Gson().toJson(map.get(decode("56382d3123"))), new TypeToken<ArrayList>(){}.getType());
            for (String value : (String[]) arrayList.toArray(new String[0])) {
                // A new map per value keeps the rows separate; reusing one map would make every
                // row show the last value.
                AbbreviationActivity.setMap(activity, new HashMap());
                AbbreviationActivity.getMap(activity).put(decode("4c313236"), value);
                AbbreviationActivity.getListmap(activity).add(AbbreviationActivity.getMap(activity));
            }
            TransitionManager.beginDelayedTransition(activity.binding.rv,new AutoTransition());
            activity.binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            BaseAdapter adapter=new AbbreviationAdapter(AbbreviationActivity.getListmap(activity));
            // Item clicks go to a dispatcher built with selector 10 and this callback.
            adapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(10, this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        UiHelper.loadingDialog.dismiss();
    }

    public static String decode(String str) {
        String result = "";
        try {
            byte[] barray = new byte[str.length() / 2];
            char[] carray = str.toCharArray();
            for (int i = 0; i < barray.length; i++) {
                // Each pair of lowercase hex digits becomes one byte, e.g. "a3" gives 10 << 4 | 3
                // = 163; an odd trailing digit is ignored.
                int iTmp = "0123456789abcdef".indexOf(carray[i * 2]) << 4;
                iTmp |= "0123456789abcdef".indexOf(carray[i * 2 + 1]);
                barray[i] = (byte) (iTmp);
            }
            byte b = (byte) 0x3e;
            byte pwd = (byte) 0x22;
            // The first byte is XORed with one constant. Each later byte is XORed with the already
            // decoded byte before it and a second constant, so decoding must run strictly left to
            // right. Any failure is printed and leaves result empty.
            barray[0] = (byte) (barray[0] ^ pwd);
            for (int i = 1; i < barray.length; i++) {
                barray[i] = (byte) (barray[i] ^ barray[i - 1] ^ b);
            }
            result = new String(barray, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
