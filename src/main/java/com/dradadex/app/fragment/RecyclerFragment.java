/*
 * Shows a list of web items in a RecyclerView. The list comes in through the constructor, is
 * stored in the fragment arguments, and is read back in onInitView, so it is still there after the
 * fragment is recreated with the empty constructor. lazyLoad attaches an InformListAdapter, and a
 * click opens either BrowserActivity or a generic intent built from the item.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.app.BrowserActivity;
import com.dradadex.xk.adapter.InformListAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentRecyclerBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerFragment extends BaseFragment<FragmentRecyclerBinding> {

    /**
     * Set by the constructor and again from the arguments in onInitView. lazyLoad hands it to the
     * adapter, so it is null if neither has run first.
     */
    private ArrayList<HashMap<String, Object>> webs;

    /**
     * The framework uses this constructor when it recreates the fragment, so the list then comes
     * only from the arguments.
     */
    public RecyclerFragment() {
    }

    public RecyclerFragment(ArrayList<HashMap<String, Object>> webs) {
        this.webs = webs;
        Bundle arguments = new Bundle();
        // Storing the list as a Serializable means every value inside the maps must also be
        // serializable for the arguments to be saved.
        arguments.putSerializable("webs", webs);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {

        // Any exception during adapter setup is printed and the list stays empty.
        try {
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());

            BaseAdapter<HashMap<String, Object>> appListAdapter = new InformListAdapter(webs);
            appListAdapter.setOnItemClickListener((v, position, item) -> openWebItem(v, item, position));
            binding.rv.setAdapter(appListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onInitView(Bundle savedInstanceState, FragmentRecyclerBinding binding, FragmentActivity activity) {
        // requireArguments throws if no arguments were set, and the cast is unchecked, so the
        // bundle must hold this list type under "webs".
        webs = (ArrayList<HashMap<String, Object>>) requireArguments().getSerializable("webs");

    }

    /**
     * Compares one item value with a fixed string. On a match it opens BrowserActivity with two
     * item values as extras; otherwise it starts an intent with a fixed action and a Uri parsed
     * from the item, printing any failure.
     */
    private void openWebItem(View v, HashMap<String, Object> item, int position) { // 打开介绍

        if (String.valueOf(item.get(stringDecrypt("", 0))).equals(stringDecrypt("", 0))) {
            Intent intent = new Intent(v.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 0), String.valueOf(item.get(stringDecrypt("", 0))));
            intent.putExtra(stringDecrypt("", 0), String.valueOf(item.get(stringDecrypt("", 0))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(item.get(stringDecrypt("", 0))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 0));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Decodes the hex input and undoes the chained XOR
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            // With key 0, the key byte is 0x31 itself; the first byte is then XORed with 0x77, and
            // each later byte with its decoded predecessor and 0x31.
            byte keyByte = (byte) (key ^ 0x31);
            bytes[0] ^= 0x77;
            for (int i = 1; i < length; i++) {
                bytes[i] ^= bytes[i - 1] ^ keyByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static forwarder that lets other classes trigger the private click handler for a given
     * fragment.
     */
    public static void onItemClicked(RecyclerFragment fragment, View v, HashMap<String, Object> item, int position) {
        fragment.openWebItem(v, item, position);
    }
}
