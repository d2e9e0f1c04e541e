/*
 * Fills the avatar list of AvatarFragament from a JSON reply. It ends the pull-to-refresh
 * indicator, parses the body into a map, descends one level, and then reads a list of maps, each
 * step using a key produced by decode. The list is stored on the fragment and shown through a new
 * AvatarAdapter, which replaces whatever adapter the RecyclerView held before.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.app.activity.tools.ToolCallbackDispatcher;
import com.dradadex.xk.adapter.AvatarAdapter;
import com.dradadex.xk.databinding.FragmentAvatarBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class AvatarListCallback extends ResponseReader {

    public final AvatarFragament fragment;
    public final FragmentAvatarBinding binding;

    public AvatarListCallback(AvatarFragament fragment, FragmentAvatarBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes a hex string with a rolling XOR.
    public static String decode(String hexString) {
        try {
            // A trailing odd hex digit is ignored. An empty input makes the access to encrypted[0]
            // throw, and the catch then returns an empty string.
            int len = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] encrypted = new byte[len];

            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[pos + 1]);
                encrypted[i] = (byte) (high | low);
            }

            // The first byte is XORed with seed alone. Each later byte is XORed with key and the
            // byte just produced, so every output depends on all the bytes before it.
            byte seed = (byte) (40 ^ 117);
            byte key = 113;
            byte prev = encrypted[0];
            byte first = (byte) (prev ^ seed);
            encrypted[0] = first;
            prev = first;

            for (int i = 1; i < len; i++) {
                byte cur = encrypted[i];
                byte decrypted = (byte) (cur ^ prev ^ key);
                encrypted[i] = decrypted;
                prev = decrypted;
            }

            return new String(encrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void onSuccess(Object responseBody) {
        String body = (String) responseBody;
        // Refresh ends before parsing, so the indicator stops even if the body is malformed.
        binding.srl.finishRefresh(true);
        try {
            AvatarFragament.setMap(fragment, new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // The map field is overwritten with the nested object, so after this line it no longer
            // holds the whole response.
            AvatarFragament.setMap(fragment, new Gson().fromJson(new Gson().toJson(AvatarFragament.getMap(fragment).get(decode("2f6667"))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            AvatarFragament.setlistmap(fragment, new Gson().fromJson(new Gson().toJson(AvatarFragament.getMap(fragment).get(decode("3c6666646462"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            // Starting the transition before setAdapter animates the change to the new rows.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            AvatarAdapter movieContentAdapter = new AvatarAdapter(AvatarFragament.getListmap(fragment));
            movieContentAdapter.setOnItemClickListener(new ToolCallbackDispatcher(21, this));
            binding.rv.setAdapter(movieContentAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the refresh as failed and leaves the current list and adapter as they were.
     */
    @Override
    public void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }
}
