/*
 * Handles the network reply for the app list. On success it ends the pull-to-refresh, swaps the
 * placeholder layout for the RecyclerView, parses the JSON body into the fragment's map and list,
 * and appends that list to the fragment's accumulated list. It then posts an AppListLoadTask to
 * the UI thread. On failure it posts a UiErrorRunnable instead. The task given to the constructor
 * supplies the fragment, binding and data that both paths share.
 */
package com.dradadex.app.fragment;

import android.view.View;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentAppListBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListLoadCallback extends ResponseReader {
    public final AppListTask task;

    public AppListLoadCallback(AppListTask appListTask) {
        super(1);
        this.task = appListTask;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        AppListTask appListTask = this.task;
        AppListFragment appListFragment = appListTask.fragment;
        FragmentAppListBinding binding = appListTask.binding;
        try {
            // The refresh indicator is closed and the list shown before parsing, so the view
            // changes even if the body later fails to parse.
            binding.srl.finishRefresh(true);
            binding.layout.setVisibility(View.GONE);
            binding.rv.setVisibility(View.VISIBLE);
            AppListFragment.setMap(appListFragment, (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType()));
            // The nested value is written back to JSON and reparsed to get typed list entries. If
            // the key is absent, the reparse yields null, and the addAll below throws a
            // NullPointerException that the catch absorbs.
            AppListFragment.setList(appListFragment, (ArrayList) new Gson().fromJson(new Gson().toJson(AppListFragment.getMap(appListFragment).get(decode("3c595544"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            AppListFragment.getListmap(appListFragment).addAll(AppListFragment.getList(appListFragment));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        // Runs whether parsing worked or hit a caught exception, so the follow-up task is posted
        // in both cases.
        appListFragment.context.runOnUiThread(new AppListLoadTask(this, appListTask.data, binding, 0));
    }

    @Override
    public final void onFailure(Exception exc) {
        FragmentAppListBinding binding = task.binding;
        task.fragment.context.runOnUiThread(new UiErrorRunnable(binding, 1));
    }

    // Decodes a hex-encoded, chain-XORed string
    public static String decode(String str) {
        try {
            byte[] bArr = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bArr.length; i++) {
                // Each pair of lowercase hex digits becomes one byte, high digit first. With an
                // odd length the last character is ignored.
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4 | "0123456789abcdef".indexOf(charArray[(i * 2) + 1]));
            }
            bArr[0] = (byte) (72 ^ bArr[0]);
            for (int i2 = 1; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) (bArr[i2 - 1] ^ bArr[i2] ^ 72);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
