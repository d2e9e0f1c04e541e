/*
 * Adapter for a numbered list of entries. Each row shows name and content text read from its map,
 * a 1-based rank, and theme text colours. It keeps one selected position and rebinds both the old
 * and new rows when that position changes. The more button is wired through MoreClickListener only
 * when a listener has been set. The static onItemMoreClick forwards to showMoreDialog, which
 * reaches the owning fragment through the listener and shows a dialog built from a value in the
 * item.
 */
package com.dradadex.xk.music.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.MoreClickListener;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicBangListBinding;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.xk.music.fragment.MusicBangListCallback;
import com.dradadex.xk.music.fragment.MusicItemClickListener;
import com.dradadex.xk.music.fragment.MusicListFragment;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class MusicBangListAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * A value of -1 means nothing is selected yet; the first setSelection call notifies this
     * position before it is replaced.
     */
    private int selected = -1;
    private OnMoreClickListener onMoreClickListener;

    public int getSelection() {
        return selected;
    }

    public MusicBangListAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> stringObjectHashMap) {
        // Every row uses a single layout, so all rows share view type 0.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicBangListBinding.class;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.onMoreClickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int newSelectedPosition) {
        // Selecting the current position again sends no notifications.
        if (selected != newSelectedPosition) {
            int oldSelectedPosition = selected;
            // The old position is notified before selected changes, and the new one after, so both
            // rows are bound again.
            notifyItemChanged(oldSelectedPosition);
            selected = newSelectedPosition;
            notifyItemChanged(newSelectedPosition);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemMusicBangListBinding b = (ItemMusicBangListBinding) binding;

        // Which keys fill name and content depends on whether the item contains the checked key.
        if (item.containsKey(stringDecrypt("", 62))) {
            b.name.setText(String.valueOf(item.get(stringDecrypt("", 62))));
            b.content.setText(String.valueOf(item.get(stringDecrypt("", 62))));
        } else {
            b.name.setText(String.valueOf(item.get(stringDecrypt("", 62))));
            b.content.setText(String.valueOf(item.get(stringDecrypt("", 62))));
        }
        // The rank is 1-based: position 0 shows "1".
        b.text.setText(String.valueOf(position + 1));
        // The colour comes from the theme's colorOnBackground attribute, with the resource passed
        // as the fallback.
        b.name.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, R.color.md_theme_onBackground));
        b.content.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, R.color.md_theme_onBackground));
        // If no listener is set yet, the more button gets no click handler; setting one later
        // affects only rows bound after that.
        if (onMoreClickListener != null) {
            b.more.setOnClickListener(new MoreClickListener(this, item, position, 4));
        }
    }

    private void showMoreDialog(HashMap item, int position, View v) {
        // The listener must be a MusicItemClickListener, or this cast throws ClassCastException;
        // its owner's fragment supplies both the context and the hosting MusicActivity.
        MusicItemClickListener listActvity = (MusicItemClickListener) onMoreClickListener;
        MusicListFragment m = listActvity.owner.fragment;
        UiHelper.showRemoteDialog(
                m.context,
                String.valueOf(item.get(MusicBangListCallback.decode(""))),
                ((MusicActivity) m.requireActivity()).getBinding().getRoot()
        );
    }

    /**
     * Static bridge to the private showMoreDialog; the dialog uses only the item, not the position
     * or view.
     */
    public static void onItemMoreClick(MusicBangListAdapter musicBangListAdapter, HashMap hashMap, int i, View view) {
        musicBangListAdapter.showMoreDialog(hashMap, i, view);
    }


    // Decodes a hex-encoded string whose bytes are chained with a running XOR key.
    public static String stringDecrypt(String in, int seed) {
        try {
            int _l = in.length() / 2;
            char[] chars = in.toCharArray();
            byte[] _b = new byte[_l];
            for (int i = 0; i < _l; i++) _b[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            // With seed 62 (0x3e), k = 0x3e^0x10 = 0x2e. The first byte is XORed with 0x6f, and
            // each later byte with k and the decoded byte before it.
            byte k = (byte) (seed ^ 0x10);
            _b[0] = (byte) (_b[0] ^ 0x6f);
            for (int i = 1; i < _l; i++) _b[i] = (byte) (_b[i] ^ _b[i - 1] ^ k);
            return new String(_b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
