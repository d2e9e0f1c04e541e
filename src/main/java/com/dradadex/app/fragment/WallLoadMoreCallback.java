/*
 * Appends the next page of wall items. On success the load-more spinner is ended, and the reply's
 * nested object and its item list are parsed into the fragment's state. The new items are added to
 * the existing list, and the adapter is told only about the inserted range. On failure the spinner
 * ends unsuccessfully and the fragment's page value is lowered by 30.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WallLoadMoreCallback extends ResponseReader {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallLoadMoreCallback(WallFragment wallFragment, FragmentWallBinding fragmentWallBinding) {
        super(1);
        this.fragment = wallFragment;
        this.binding = fragmentWallBinding;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        WallFragment wallFragment = this.fragment;
        FragmentWallBinding binding = this.binding;
        // Finished before parsing, so the spinner stops even on a malformed body.
        binding.srl.finishLoadMore(true);
        try {
            WallFragment.setMap(wallFragment, (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType()));
            // The map is replaced by its own nested object, so the lookup on the next line reads
            // from that inner object rather than the top-level reply. If the key is missing, the
            // map becomes null and the next get throws a NullPointerException that the catch
            // handles.
            WallFragment.setMap(wallFragment, (HashMap) new Gson().fromJson(new Gson().toJson(WallFragment.getMap(wallFragment).get(decode("122223"))), new TypeToken<HashMap<String, Object>>() {}.getType()));
            WallFragment.setListmap1(wallFragment, (ArrayList) new Gson().fromJson(new Gson().toJson(WallFragment.getMap(wallFragment).get(decode("172338352924242022"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            WallFragment.getListmap(wallFragment).addAll(WallFragment.getListmap1(wallFragment));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            RecyclerView.Adapter adapter = this.binding.rv.getAdapter();
            // Throws a NullPointerException when no adapter is set, which the catch treats like
            // bad data.
            Objects.requireNonNull(adapter);
            // The start index is the old size. With 20 items before and 10 new, the list grows to
            // 30 and the range starts at 30 - 10 = 20 with a count of 10. This only holds because
            // it runs after addAll.
            adapter.notifyItemRangeInserted(WallFragment.getListmap(wallFragment).size() - WallFragment.getListmap1(wallFragment).size(), WallFragment.getListmap1(wallFragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        this.binding.srl.finishLoadMore(false);
        // Moves the page value back by 30 after a failed load.
        WallFragment.setPage(fragment, WallFragment.getPage(fragment) - 30);
    }

    // Decodes a hex-encoded, chain-XORed string
    public static String decode(String str) {
        try {
            byte[] bArr = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bArr.length; i++) {
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4 | "0123456789abcdef".indexOf(charArray[(i * 2) + 1]));
            }
            bArr[0] = (byte) (96 ^ bArr[0]);
            for (int i2 = 1; i2 < bArr.length; i2++) {
                // Byte order matters, because each byte depends on the one decoded just before it.
                bArr[i2] = (byte) (bArr[i2 - 1] ^ bArr[i2] ^ 53);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
