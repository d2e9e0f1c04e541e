/*
 * Handles the reply to an IPTV channel request that arrives as plain text. It clears the
 * activity's three collections and splits the text into lines with a decoded separator. For each
 * line it builds a two-entry map from substringBetween results and appends it to the activity's
 * list of maps. That list then feeds an IptvAdapter in a two-column staggered grid, with an
 * animated transition and an item click listener. The loading dialog is dismissed on both success
 * and failure.
 */
package com.dradadex.app.activity.tools;

import android.content.Context;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.xk.adapter.IptvAdapter;
import com.dradadex.xk.databinding.ActivityIptvBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class IptvLoadCallback extends ResponseReader {
    public final IptvActivity activity;

    public IptvLoadCallback(IptvActivity iptvActivity) {
        super(1);
        this.activity = iptvActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        IptvActivity iptvActivity = this.activity;
        UiHelper.loadingDialog.dismiss();
        try {
            // Clearing first keeps a repeated load from appending duplicate channels to the
            // earlier results.
            IptvActivity.getMap(iptvActivity).clear();
            IptvActivity.getList(iptvActivity).clear();
            IptvActivity.getListmap(iptvActivity).clear();
            IptvActivity.setList(iptvActivity, new ArrayList<>(Arrays.asList(str.split(decode("")))));
            for (int i = 0; i < IptvActivity.getList(iptvActivity).size(); i++) {
                // A fresh map is needed for each line because the map object itself is added to
                // the list. Reusing one map would make every row show the last line's values.
                IptvActivity.setMap(iptvActivity, new HashMap<>());
                HashMap map = IptvActivity.getMap(iptvActivity);
                String decode = decode("");
                Context context = iptvActivity.context;
                map.put(decode, UiHelper.substringBetween((String) IptvActivity.getList(iptvActivity).get(i), "", decode("")));
                IptvActivity.getMap(iptvActivity).put(decode(""), UiHelper.substringBetween((String) IptvActivity.getList(iptvActivity).get(i), decode(""), ""));
                IptvActivity.getListmap(iptvActivity).add(IptvActivity.getMap(iptvActivity));
            }
            IptvActivity.setArrayList(iptvActivity, IptvActivity.getListmap(iptvActivity));
            TransitionManager.beginDelayedTransition(iptvActivity.binding.rv, new AutoTransition());
            // The arguments are 2 spans and orientation 1, which is
            // StaggeredGridLayoutManager.VERTICAL.
            iptvActivity.binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            IptvActivity.setIptvAdapter(iptvActivity, new IptvAdapter(IptvActivity.getListmap(iptvActivity)));
            IptvActivity.getIptvAdapter(iptvActivity).setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(22, this));
            iptvActivity.binding.rv.setAdapter(IptvActivity.getIptvAdapter(iptvActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception ex) {
        UiHelper.loadingDialog.dismiss();
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decode(String s) {
        try {
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                int j = 2 * i;
                bytes[i] = (byte) ((("".indexOf(chars[j]) << 4) | "".indexOf(chars[j + 1])) & 255);
            }
            bytes[0] = (byte) (bytes[0] ^ 0x17);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ 23);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
