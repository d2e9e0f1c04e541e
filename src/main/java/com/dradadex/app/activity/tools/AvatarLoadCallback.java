/*
 * Handles the reply to an avatar listing request. On success it parses the JSON text with Gson
 * into a map, replaces that map with one nested entry, and reads a list of category maps from it.
 * It then builds one AvatarFragament page and one tab title per entry and attaches them to the
 * activity's ViewPager2 and TabLayout. The UiHelper loading dialog is dismissed first on both
 * success and failure, so the spinner closes even when parsing throws. All parsed state lives in
 * the activity and is read and written through its static accessors.
 */
package com.dradadex.app.activity.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.databinding.ActivityAvatarBinding;
import com.dradadex.app.fragment.AvatarFragament;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.tabs.TabLayoutMediator;

public final class AvatarLoadCallback extends ResponseReader {
    public final AvatarActivity activity;

    public AvatarLoadCallback(AvatarActivity avatarActivity) {
        super(1);
        this.activity = avatarActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String json = (String) obj;
        AvatarActivity activity2 = this.activity;
        UiHelper.loadingDialog.dismiss();
        try {
            AvatarActivity.setMap(activity2, (HashMap) new Gson().fromJson(json, new AvatarActivity$1$1().getType()));
            // The nested value is serialized back to JSON and parsed again so that it is rebuilt
            // with the type of this TypeToken rather than whatever Gson produced for it inside the
            // outer map.
            AvatarActivity.setMap(activity2, (HashMap) new Gson().fromJson(new Gson().toJson(AvatarActivity.getMap(activity2).get(decode(""))), new AvatarActivity$1$2().getType()));
            AvatarActivity.setListmap(activity2, (ArrayList) new Gson().fromJson(new Gson().toJson(AvatarActivity.getMap(activity2).get(decode(""))), new AvatarActivity$1$3().getType()));
            ArrayList<Fragment> arrayList = new ArrayList<>();
            ArrayList<String> arrayList2 = new ArrayList<>();
            // Setting the limit to the page count keeps every category page attached instead of
            // recreating pages while swiping.
            activity2.binding.viewpager.setOffscreenPageLimit(AvatarActivity.getListmap(activity2).size());
            // Fragments and titles are added at the same index, so tab i always labels page i.
            for (int i = 0; i < AvatarActivity.getListmap(activity2).size(); i++) {
                arrayList.add(new AvatarFragament(String.valueOf(((HashMap) AvatarActivity.getListmap(activity2).get(i)).get(decode("")))));
                arrayList2.add(String.valueOf(((HashMap) AvatarActivity.getListmap(activity2).get(i)).get(decode(""))));
            }
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter((FragmentActivity) activity2.context, arrayList);
            activity2.binding.viewpager.setAdapter(viewPager2Adapter);
            new TabLayoutMediator(activity2.binding.tabs, activity2.binding.viewpager, new androidx.core.view.inputmethod.ItemCallbackDispatcher(11, arrayList2)).attach();
        } catch (JsonSyntaxException | NullPointerException e) {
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
            bytes[0] = (byte) (bytes[0] ^ 0x5b);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ 16);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
