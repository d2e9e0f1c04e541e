/*
 * Handles the reply to a refresh of the second music list. It ends the refresh on the layout,
 * parses the body as a list of maps, stores it in MusicTwoFragment and installs a new
 * MusicTwoAdapter over that list. Each success replaces the whole list and adapter rather than
 * appending. MusicPlayCallback later reads this instance's fragment field to reach the fragment's
 * player.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.app.activity.tools.ToolCallbackDispatcher;
import com.dradadex.xk.adapter.MusicTwoAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicTwoLoadCallback extends ResponseReader {
    public final FragmentMusicTwoBinding binding;

    public final MusicTwoFragment fragment;

    @Override
    public final void onFailure(Exception exc) {
        // The binding's root is the refresh layout itself, so finishing it with false stops the
        // refresh as failed.
        this.binding.getRoot().finishRefresh(false);
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        MusicTwoFragment musicTwoFragment = this.fragment;
        FragmentMusicTwoBinding fragmentMusicTwoBinding = this.binding;
        // The refresh is marked successful before parsing, so a malformed body still ends it as a
        // success and leaves the previous adapter in place.
        fragmentMusicTwoBinding.getRoot().finishRefresh(true);



        try {
            MusicTwoFragment.setListmap(musicTwoFragment, (ArrayList) new Gson().fromJson(str, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(fragmentMusicTwoBinding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new MusicTwoAdapter(MusicTwoFragment.getListmap(musicTwoFragment));
            // This callback instance goes to the item-click dispatcher together with code 28.
            adapter.setOnItemClickListener(new ToolCallbackDispatcher(28,this));
            fragmentMusicTwoBinding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public MusicTwoLoadCallback(MusicTwoFragment musicTwoFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding) {
        super(1);
        this.fragment = musicTwoFragment;
        this.binding = fragmentMusicTwoBinding;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decode(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i10 = 0; i10 < length; i10++) {
                int i11 = i10 * 2;
                String str2 = "0123456789abcdef";
                bArr[i10] = (byte) (str2.indexOf(charArray[i11 + 1]) | (str2.indexOf(charArray[i11]) << 4));
            }
            byte b10 = (byte) 32;
            // Unlike the other decoders, the first byte is kept unchanged; only later bytes are
            // XORed with the previous decoded byte and 32.
            byte b11 = bArr[0];
            bArr[0] = b11;
            for (int i10 = 1; i10 < length; i10++) {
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
