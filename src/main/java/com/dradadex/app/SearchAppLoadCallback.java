/*
 * Handles the search request's response, closing the loading dialog first on both success and
 * failure. On success the JSON body is parsed into a map, and a missing results entry shows a
 * not-found message. Otherwise that entry becomes a list shown in the RecyclerView with a slide-in
 * animation. Item clicks go to an InsetsPaddingDispatcher built with the owner's mode.
 */
package com.dradadex.app;

import android.view.Gravity;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.android.material.sidesheet.InsetsPaddingDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.AppListAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivitySearchAppBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import ui.Dialogs;

public final class SearchAppLoadCallback extends ResponseReader {

  public final SearchSubmitCallback owner;

  public SearchAppLoadCallback(SearchSubmitCallback owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object obj) {
    String jsonResponse = (String) obj;
    UiHelper.loadingDialog.dismiss();
    SearchAppActivity activity = this.owner.activity;
    // An unparsable or empty body leaves onSuccess with the dialog already closed, as on failure.
    HashMap parsed;
    try {
      parsed = (HashMap) new Gson().fromJson(jsonResponse, new SearchAppActivity$1$1$1().getType());
    } catch (JsonParseException e) {
      return;
    }
    // Returning here leaves the activity's previous map, list and adapter untouched.
    if (parsed == null) {
      return;
    }
    SearchAppActivity.setMap(activity, parsed);
    // An entry that is absent or JSON null counts as no results. The message dialog is shown and
    // the RecyclerView keeps its old adapter.
    if (SearchAppActivity.getMap(activity).get(decodeHex("7c626e77")) == null) {
      Dialogs.showMessage(activity.context, activity.getString(R.string.search_not_tips)).show();
      return;
    }
    // Round-tripping through toJson and fromJson turns the generically parsed entry into the list
    // type that the TypeToken names.
    SearchAppActivity.setListmap(activity, (ArrayList) new Gson().fromJson(new Gson().toJson(SearchAppActivity.getMap(activity).get(decodeHex("7c626e77"))), new SearchAppActivity$1$1$2().getType()));
    // The transition begins before setAdapter, so the new rows slide in from the bottom over 400
    // ms.
    TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400L));
    BaseAdapter<HashMap<String, Object>> appListAdapter = new AppListAdapter(SearchAppActivity.getListmap(activity));
    appListAdapter.setOnItemClickListener(new InsetsPaddingDispatcher(this.owner.mode, this));
    activity.binding.rv.setAdapter(appListAdapter);
  }

  @Override
  public void onFailure(Exception exc) {
    UiHelper.loadingDialog.dismiss();
  }

  // Turns a hex string into bytes and undoes a chained XOR over them.
  public static String decodeHex(String hex) {
      try {
          // Same scheme with mask 21 and key 127. For 1515, bytes 21,21 give 0, then 0^21^127 =
          // 106. Empty input throws inside the try and returns an empty string.
          int length = hex.length() / 2;
          char[] chars = hex.toCharArray();
          byte[] data = new byte[length];
          for (int i = 0; i < length; i++) {
              int j = i * 2;
              int high = "0123456789abcdef".indexOf(chars[j]) << 4;
              data[i] = (byte) ("0123456789abcdef".indexOf(chars[j + 1]) | high);
          }
          byte key = (byte) 127;
          byte b = (byte) (data[0] ^ 21);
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
