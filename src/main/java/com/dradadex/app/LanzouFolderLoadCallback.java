/*
 * Handles the response of a folder-listing request. On success it parses the JSON body into a map,
 * converts one entry into a list, appends the activity's extra items and shows them in the
 * RecyclerView. The layout is a single column or a two-column staggered grid, depending on a
 * stored flag. On failure it only ends the pull-to-refresh in a failed state. Keys are stored as
 * hex strings and decoded by a chained XOR before lookup.
 */
package com.dradadex.app;

import androidx.core.view.inputmethod.ItemCallbackDispatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.AppListAdapter;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.databinding.ActivityLanzouFolderBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanzouFolderLoadCallback extends ResponseReader {

  public final FolderLoadCallback owner;

  public LanzouFolderLoadCallback(FolderLoadCallback owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object obj) {
    String str = (String) obj;
    LanzouFolderActivity activity = this.owner.activity;
    try {
      // The refresh is ended as successful before parsing, so a body that fails to parse still
      // shows a successful refresh.
      activity.binding.srl.finishRefresh(true);
      LanzouFolderActivity.setMap(activity, (HashMap) new Gson().fromJson(str, new LanzouFolderActivity$2$1$1().getType()));
      // Round-tripping the entry through toJson and fromJson turns Gson's generic parse of it into
      // the list type that the second TypeToken names.
      LanzouFolderActivity.setList(activity, (ArrayList) new Gson().fromJson(new Gson().toJson(LanzouFolderActivity.getMap(activity).get(decodeHex("42181405"))), new LanzouFolderActivity$2$1$2().getType()));
      // If the entry is absent, Gson maps it to null, setList stores null and addAll throws
      // NullPointerException, which the catch logs.
      LanzouFolderActivity.getList(activity).addAll(LanzouFolderActivity.getExtraList(activity));
    } catch (JsonSyntaxException | NullPointerException e) {
      e.printStackTrace();
    }
    // After a caught error, the adapter is built from whatever getList returns at this point.
    AppListAdapter appListAdapter = new AppListAdapter(LanzouFolderActivity.getList(activity));
    appListAdapter.setLinear(Application.sharedPreferences.getBoolean(decodeHex("5f13362c0e020d1a"), false));
    appListAdapter.setOnItemClickListener(new ItemCallbackDispatcher(6, this));
    // The adapter's linear flag and the layout manager must agree, so both read the same key with
    // the same default of false.
    if (Application.sharedPreferences.getBoolean(decodeHex("5f13362c0e020d1a"), false)) {
      activity.binding.rv.setLayoutManager(new LinearLayoutManager(activity.context));
    } else {
      // Two spans with orientation 1 (vertical). Gap strategy 0 turns off moving items between
      // spans to fill gaps.
      StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
      staggeredGridLayoutManager.setGapStrategy(0);
      activity.binding.rv.setLayoutManager(staggeredGridLayoutManager);
    }
    activity.binding.rv.setAdapter(appListAdapter);
  }

  @Override
  public void onFailure(Exception exc) {
    ((ActivityLanzouFolderBinding) this.owner.activity.binding).srl.finishRefresh(false);
  }

  /**
   * Delegates to decodeHex unchanged.
   */
  public static String decode(String hex) { return decodeHex(hex); }

  // Turns a hex string into bytes and undoes a chained XOR over them.
  public static String decodeHex(String hex) {
    try {
      // Same scheme as the package's other decoders, with first-byte mask 54 and key 9. For 3636,
      // bytes 54,54 give 0, then 0^54^9 = 63. Empty input throws inside the try and returns an
      // empty string.
      int length = hex.length() / 2;
      char[] chars = hex.toCharArray();
      byte[] data = new byte[length];
      for (int i = 0; i < length; i++) {
        int j = i * 2;
        int high = "0123456789abcdef".indexOf(chars[j]) << 4;
        data[i] = (byte) ("0123456789abcdef".indexOf(chars[j + 1]) | high);
      }
      byte key = (byte) 9;
      byte b = (byte) (data[0] ^ 54);
      data[0] = b;
      for (int j = 1; j < length; j++) {
        b = (byte) (b ^ data[j] ^ key);
        data[j] = b;
      }
      return new String(data, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
