/*
 * Handles the reply to a load-more request for the avatar list. It closes the load-more indicator,
 * parses the JSON body with Gson, takes a nested object and then a nested list out of it, and
 * appends that list to the fragment's list so the RecyclerView animates only the new rows. The
 * parsed map and both lists live in AvatarFragament and are read and written through its static
 * accessors, so this callback shares that state with the fragment. decode turns each hex literal
 * into the key string before the lookup.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentAvatarBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class AvatarLoadCallback extends ResponseReader {
    public final FragmentAvatarBinding binding;

    public final AvatarFragament fragament;

    @Override
    public final void onFailure(Exception exc) {
        // Tells the layout the load failed, so its load-more indicator stops instead of spinning.
        this.binding.srl.finishLoadMore(false);
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        AvatarFragament avatarFragament = this.fragament;
        FragmentAvatarBinding fragmentAvatarBinding = this.binding;
        // The indicator is closed as successful before parsing, so a body that fails to parse
        // still ends the load as a success and adds no rows.
        fragmentAvatarBinding.srl.finishLoadMore(true);
        try {
            AvatarFragament.setMap(avatarFragament, (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType()));
            // Replaces the stored top-level map with the nested object under the decoded key.
            // Writing it out with toJson and parsing it again turns the nested value, whatever
            // type Gson gave it, into a HashMap of the needed type.
            AvatarFragament.setMap(avatarFragament, (HashMap) new Gson().fromJson(new Gson().toJson(AvatarFragament.getMap(avatarFragament).get(decode("5f1b1a"))), new TypeToken<HashMap<String, Object>>() {}.getType()));
            // If the key is absent, toJson writes null and fromJson returns null, so the addAll
            // below throws the NullPointerException that is caught.
            AvatarFragament.setListmap1(avatarFragament, (ArrayList) new Gson().fromJson(new Gson().toJson(AvatarFragament.getMap(avatarFragament).get(decode("4c1b1b19191f"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            AvatarFragament.getListmap(avatarFragament).addAll(AvatarFragament.getListmap1(avatarFragament));
            TransitionManager.beginDelayedTransition(fragmentAvatarBinding.rv, new AutoTransition());
            RecyclerView.Adapter adapter = fragmentAvatarBinding.rv.getAdapter();
            // A missing adapter, or a missing nested field, throws NullPointerException, which is
            // caught below with JsonSyntaxException.
            Objects.requireNonNull(adapter);
            // The start index is the old size. With 20 rows already shown and 10 new ones, the
            // list is now 30 long, so rows 20 to 29 are announced as inserted.
            adapter.notifyItemRangeInserted(AvatarFragament.getListmap(avatarFragament).size() - AvatarFragament.getListmap1(avatarFragament).size(), AvatarFragament.getListmap1(avatarFragament).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public AvatarLoadCallback(AvatarFragament avatarFragament, FragmentAvatarBinding fragmentAvatarBinding) {
        super(1);
        this.fragament = avatarFragament;
        this.binding = fragmentAvatarBinding;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decode(String str) {
        try {
            // An odd trailing character is ignored. An empty input fails at bArr[0] below, and the
            // catch returns an empty string.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i10 = 0; i10 < length; i10++) {
                int i11 = i10 * 2;
                String str2 = "0123456789abcdef";
                // Each pair of lowercase hex digits gives one byte, with the high digit shifted
                // left four: "a3" gives 10 << 4 | 3 = 163.
                bArr[i10] = (byte) (str2.indexOf(charArray[i11 + 1]) | (str2.indexOf(charArray[i11]) << 4));
            }
            byte b10 = (byte) 12;
            byte b11 = (byte) (bArr[0] ^ 45);
            bArr[0] = b11;
            for (int i10 = 1; i10 < length; i10++) {
                // Each byte after the first is XORed with the previous decoded byte and with 12,
                // so decoding must run from left to right.
                b11 = (byte) ((bArr[i10] ^ b11) ^ b10);
                bArr[i10] = b11;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e10) {
            e10.printStackTrace();
            return "";
        }
    }
}
