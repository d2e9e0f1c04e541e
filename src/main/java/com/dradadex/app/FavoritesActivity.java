/*
 * Shows the entries returned by FavoriteUtils, reloading them on every resume and on
 * pull-to-refresh. openDetails starts one of two details screens, chosen by whether a particular
 * map key is null, and copies the entry's values into string extras. showDeleteDialog asks for
 * confirmation, and removeFavorite deletes the entry through FavoriteUtils. Listener objects reach
 * these private methods through the static entry points. Each load builds a fresh adapter, so the
 * list reflects FavoriteUtils at that moment.
 */
package com.dradadex.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.sidesheet.ScreenClickDispatcher;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dradadex.xk.adapter.FavoritesAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityFavoritesBinding;
import com.dradadex.xk.utils.FavoriteUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesActivity extends BaseActivity<ActivityFavoritesBinding> {
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onRefresh(RefreshLayout layout) {
        // loadFavorites ends the refresh indicator on both of its paths, so nothing else needs to
        // here.
        loadFavorites();
    }

    private void openDetails(View view, HashMap<String, Object> item, int position) {
        Intent intent = new Intent();
        // String.valueOf turns a missing value into the text "null" rather than leaving the extra
        // out.
        intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
        intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
        intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
        intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
        intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
        // A null value under this key selects AppDetailsActivity; otherwise GameDetailsActivity is
        // used and receives four extra extras.
        if (item.get(stringDecrypt("", 36)) == null) {
            intent.setClass(context, AppDetailsActivity.class);
        } else {
            intent.setClass(context, GameDetailsActivity.class);
            intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
            intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
            intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
            intent.putExtra(stringDecrypt("", 36), String.valueOf(item.get(stringDecrypt("", 36))));
        }
        startActivity(intent);
    }

    /**
     * Static because it needs nothing but the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void removeFavorite(HashMap<String, Object> item, DialogInterface dialog, int which) {
        String packageName = String.valueOf(item.get(stringDecrypt("", 36)));
        // When the second key holds a value it takes precedence over the first; otherwise the
        // first lookup, possibly "null", is used.
        if (item.get(stringDecrypt("", 36)) != null) {
            packageName = String.valueOf(item.get(stringDecrypt("", 36)));
        }
        System.out.println(packageName);
        FavoriteUtils.removeFavorite(packageName);
        Toast.makeText(context, stringDecrypt("", 36), Toast.LENGTH_SHORT).show();
        // Only notifies the current adapter; the list is read afresh from FavoriteUtils only when
        // loadFavorites runs.
        binding.rv.getAdapter().notifyDataSetChanged();
    }

    private void showDeleteDialog(View view, HashMap<String, Object> item, int position) {
        // The message joins three parts with the item's value in the middle; a missing value
        // appears as "null".
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 36))
                .setMessage(stringDecrypt("", 36) + item.get(stringDecrypt("", 36)) + stringDecrypt("", 36))
                .setPositiveButton(stringDecrypt("", 36), new DialogClickListener(0));
        builder.setNegativeButton(stringDecrypt("", 36), new DialogClickHandler(this, item, 0)).show();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadFavorites() {
        ArrayList<HashMap<String, Object>> favorites = FavoriteUtils.getFavorites();
        // An empty result hides the list and ends the refresh early, leaving the previous adapter
        // attached but invisible.
        if (favorites.isEmpty()) {
            binding.rv.setVisibility(View.GONE);
            binding.srl.finishRefresh();
            return;
        }
        binding.rv.setVisibility(View.VISIBLE);
        // A new adapter per load, with separate listeners for tap and long-press.
        BaseAdapter<HashMap<String, Object>> adapter = new FavoritesAdapter(favorites);
        adapter.setOnItemClickListener(new FavoritesListener(this, 1));
        adapter.setOnLongItemClickListener(new FavoritesListener(this, 2));
        binding.rv.setAdapter(adapter);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.srl.finishRefresh();
    }

    // Decodes the hex pairs, then undoes the chained XOR keyed by the second argument
    public static String stringDecrypt(String str, int key) {
        // Same algorithm as DownActivity's version but with different constants, so a string only
        // decodes with the class it was prepared for.
        try {
            String hexString = "";
            String bString = str;
            int bLen = bString.length() / 2;
            char[] cs = bString.toCharArray();
            byte[] b = new byte[bLen];
            for(int i = 0; i < bLen; i++) {
                b[i] = 0;
                int pos = i * 2;
                for(int j = 0; j < 2; j++) {
                    int p;
                    char c = cs[pos+j];
                    p = hexString.indexOf(c);
                    b[i] = (byte) (b[i] << 4);
                    b[i] = (byte) (p | b[i]);
                }
            }
            byte k = (byte) (key ^ 76);
            byte c = (byte) (b[0] ^ 123);
            b[0] = c;
            for(int i = 1; i < bLen; i++) {
                c = (byte) (b[i] ^ c ^ k);
                b[i] = c;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the listener classes
    public static void invokeRefresh(FavoritesActivity activity, RefreshLayout layout) {
        activity.onRefresh(layout);
    }

    public static void invokeShowDeleteDialog(FavoritesActivity activity, View view, HashMap item, int position) {
        activity.showDeleteDialog(view, item, position);
    }

    public static void invokeOpenDetails(FavoritesActivity activity, View view, HashMap item, int position) {
        activity.openDetails(view, item, position);
    }

    /**
     * Behaves the same as invokeRemoveFavorite below; both forward to the private removeFavorite.
     */
    public static void removeFavorite(FavoritesActivity activity, HashMap item, DialogInterface dialog, int which) { activity.removeFavorite(item, dialog, which); }

    public static void invokeRemoveFavorite(FavoritesActivity activity, HashMap item, DialogInterface dialog, int which) {
        activity.removeFavorite(item, dialog, which);
    }

    public static void invokeDismissDialog(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    public static void invokeBackClick(FavoritesActivity activity, View view) {
        activity.onBackClick(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.back.setOnClickListener(new ScreenClickDispatcher(5, this));
        // Only wires listeners; the first load happens in onResume.
        binding.srl.setOnRefreshListener(new FavoritesListener(this, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up favorites changed while another screen was in front.
        loadFavorites();
    }
}
