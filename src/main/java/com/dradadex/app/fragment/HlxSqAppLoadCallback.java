/*
 * Turns the server's JSON reply into the list behind the fragment's RecyclerView. On success it
 * ends the refresh, parses the body, stores the extracted list on the fragment and builds a new
 * adapter over it. On failure it only ends the refresh, marked unsuccessful. The list key comes
 * from getListKey, which rebuilds its text from a fixed hex constant.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.HlxSqAppAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class HlxSqAppLoadCallback extends ResponseReader {
    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxSqAppLoadCallback(HlxSqAppFragment hlxSqAppFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding) {
        super(1);
        this.fragment = hlxSqAppFragment;
        this.binding = fragmentMusicTwoBinding;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        HlxSqAppFragment hlxSqAppFragment = this.fragment;
        FragmentMusicTwoBinding binding = this.binding;
        // Ending the refresh before parsing means the spinner stops even if the body proves
        // malformed.
        binding.getRoot().finishRefresh(true);
        try {
            HashMap hashMap = (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType());
            // Round-tripping the value through JSON turns the untyped map entry into typed list
            // entries.
            HlxSqAppFragment.setList(hlxSqAppFragment, (ArrayList) new Gson().fromJson(new Gson().toJson(hashMap.get(getListKey())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // A fresh adapter replaces the old one on each success, so the whole list is redrawn
            // rather than appended to.
            BaseAdapter<HashMap<String, Object>> hlxSqAppAdapter = new HlxSqAppAdapter(HlxSqAppFragment.getList(hlxSqAppFragment));
            hlxSqAppAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(16));
            binding.rv.setAdapter(hlxSqAppAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        this.binding.getRoot().finishRefresh(false);
    }

    // Decodes a hex-encoded, chain-XORed string
    public static String getListKey() {
        try {
            char[] charArray = "5200031818".toCharArray();
            byte[] bArr = new byte[5];
            for (int i = 0; i < 5; i++) {
                // Ten hex characters give exactly five bytes, one per pair, which matches the
                // fixed array size.
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4 | "0123456789abcdef".indexOf(charArray[(i * 2) + 1]));
            }
            bArr[0] = (byte) (34 ^ bArr[0]);
            for (int i2 = 1; i2 < 5; i2++) {
                // Each byte is mixed with the byte decoded just before it, so the bytes must be
                // processed in order from the first.
                bArr[i2] = (byte) (bArr[i2 - 1] ^ bArr[i2] ^ 31);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
