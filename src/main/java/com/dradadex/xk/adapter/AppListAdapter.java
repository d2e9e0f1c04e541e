/*
 * Shows app entries either as list rows or as grid cells, switching on the isLinear flag.
 * getItemViewType maps the flag to TYPE_LINE or TYPE_GRID, and onCreateView maps that type to the
 * matching binding class. onBindView casts to that class and fills in the name, size, description,
 * icon and a slanted badge. Icons come from Glide, either centre-cropped with rounded corners or
 * at a fixed 200x200 with no animation or transform and automatic disk caching. A free flag,
 * computed once per bind, picks a red badge in one branch.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemAppListBinding;
import com.dradadex.xk.databinding.ItemAppListGridBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * These are the two view type values. Any other value falls through to the list layout in
     * onCreateView.
     */
    private final int TYPE_LINE = 0;
    private final int TYPE_GRID = 1;

    /**
     * The flag is false unless set, so the one-argument constructor shows a grid.
     */
    boolean isLinear = false;


    public AppListAdapter(ArrayList<HashMap<String, Object>> list, boolean isLinear) {
        super(list);
        this.isLinear = isLinear;
    }


    public AppListAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    private <T extends ViewBinding> void bindCommon(T binding, HashMap<String, Object> map) {}


    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LINE:
            // default shares the list case, so an unexpected view type still inflates the list
            // binding instead of returning nothing.
            default:
                return ItemAppListBinding.class;

            case TYPE_GRID:
                return ItemAppListGridBinding.class;
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setLinear(boolean linear) {
        // Only stores the flag. The new layout applies from the next time getItemViewType is asked
        // for a row.
        isLinear = linear;
    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Every row gets the same type, so the whole list is either all lines or all grid cells,
        // never mixed.
        return isLinear ? TYPE_LINE : TYPE_GRID;
    }

    /**
     * String concatenation turns any object, null included, into text, so Glide always receives a
     * non-null string.
     */
    static String iconUrl(Object urlImg) { return "" + urlImg + ""; }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        // Computed once before the switch and read only by the badge branches. It compares a
        // constant with one map value turned to text.
        boolean free = stringDecrypt("", 98).equals(String.valueOf(data.get(stringDecrypt("", 98))));

        // AUTOMATIC lets Glide choose what to keep on disk. The same strategy is reused by every
        // fixed-size icon load below.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;

        switch (viewType) {
            case TYPE_LINE:
                ItemAppListBinding binding1 = (ItemAppListBinding) binding;

                // Two substrings are removed from the name before it is shown.
                binding1.name.setText(String.valueOf(data.get(stringDecrypt("", 98))).replace(stringDecrypt("", 98), "").replace(stringDecrypt("", 98), ""));
                // The size value must already be a CharSequence; any other type throws
                // ClassCastException at this cast.
                binding1.size.setText((CharSequence) data.get(stringDecrypt("", 98)));
                // Sets a default button label that later branches may overwrite. Only the list
                // layout has this button.
                binding1.materialbutton1.setText(stringDecrypt("", 98));

                // When this field differs from the constant, the description is shown and the icon
                // comes either from a stored address with rounded corners or from iconUrl at a
                // fixed size. Otherwise only the fixed-size icon is loaded.
                if (!String.valueOf(data.get(stringDecrypt("", 98))).equals(stringDecrypt("", 98))) {
                    binding1.content.setText(String.valueOf(data.get(stringDecrypt("", 98))));
                    if (String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98))) {
                        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 98)))).centerCrop()).into(binding1.imageview1);
                        // In the rounded-image case the free view is hidden and the button label
                        // is replaced.
                        binding1.free.setVisibility(View.GONE);
                        binding1.materialbutton1.setText(stringDecrypt("", 98));
                    } else {
                        Glide.with(context).load(iconUrl(data.get(""))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(cacheStrategy).skipMemoryCache(false).override(200, 200)).into(binding1.imageview1);
                    }
                } else {
                    Glide.with(context).load(iconUrl(data.get(""))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(cacheStrategy).skipMemoryCache(false).override(200, 200)).into(binding1.imageview1);
                }

                // The badge logic runs after the icon is set. In its first branch a second Glide
                // load into the same image view replaces the earlier request for that view.
                if (String.valueOf(data.get(stringDecrypt("", 98))).equals(stringDecrypt("", 98)) && !String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98))) {
                    Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 98)))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(cacheStrategy).skipMemoryCache(false).override(200, 200)).into(binding1.imageview1);
                    binding1.materialbutton1.setText(stringDecrypt("", 98));
                    // In this branch the free flag alone decides between a red badge and no badge.
                    if (free) {
                        binding1.st.setVisibility(View.VISIBLE);
                        binding1.st.setText(stringDecrypt("", 98));
                        binding1.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    } else {
                        binding1.st.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98)) || String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98))) {
                    // Otherwise a marker found in either of two fields shows the badge in the
                    // primary colour.
                    binding1.st.setVisibility(View.VISIBLE);
                    binding1.st.setText(stringDecrypt("", 98));
                    binding1.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
                } else {
                    // Hiding the badge explicitly matters because item views can be reused for
                    // other rows; without this, a badge set for an earlier row would stay visible.
                    binding1.st.setVisibility(View.GONE);
                }
                break;

            case TYPE_GRID:
                // The grid cell repeats the list logic but has no button or free view, so those
                // steps are left out.
                ItemAppListGridBinding binding2 = (ItemAppListGridBinding) binding;

                binding2.name.setText(String.valueOf(data.get(stringDecrypt("", 98))).replace(stringDecrypt("", 98), "").replace(stringDecrypt("", 98), ""));
                binding2.size.setText((CharSequence) data.get(stringDecrypt("", 98)));

                if (!String.valueOf(data.get(stringDecrypt("", 98))).equals(stringDecrypt("", 98))) {
                    binding2.content.setText(String.valueOf(data.get(stringDecrypt("", 98))));
                    if (String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98))) {
                        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 98)))).centerCrop()).into(binding2.imageview1);
                    } else {
                        Glide.with(context).load(iconUrl(data.get(""))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(cacheStrategy).skipMemoryCache(false).override(200, 200)).into(binding2.imageview1);
                    }
                } else {
                    Glide.with(context).load(iconUrl(data.get(""))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(cacheStrategy).skipMemoryCache(false).override(200, 200)).into(binding2.imageview1);
                }

                if (String.valueOf(data.get(stringDecrypt("", 98))).equals(stringDecrypt("", 98)) && !String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98))) {
                    Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 98)))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(cacheStrategy).skipMemoryCache(false).override(200, 200)).into(binding2.imageview1);

                    // The same free rule as the list layout: a red badge when free, hidden
                    // otherwise.
                    if (free) {
                        binding2.st.setVisibility(View.VISIBLE);
                        binding2.st.setText(stringDecrypt("", 98));
                        binding2.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    }else {
                        binding2.st.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98)) || String.valueOf(data.get(stringDecrypt("", 98))).contains(stringDecrypt("", 98))) {
                    binding2.st.setVisibility(View.VISIBLE);
                    binding2.st.setText(stringDecrypt("", 98));
                    binding2.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
                } else {
                    // As in the list layout, the badge is hidden so that a reused cell does not
                    // keep an old badge.
                    binding2.st.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Decodes a hex string, then undoes a chained XOR based on the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] cArr = str.toCharArray();
            byte[] bArr = new byte[len];
            for (int i = 0; i < len; i++) {
                bArr[i] = (byte) ("".indexOf(cArr[i * 2]) << 4 | "".indexOf(cArr[(i * 2) + 1]));
            }

            // For key 98 the mask is 0x62 ^ 0x60 = 0x02, so each later byte changes only in bit 1
            // beyond the chain with its predecessor.
            byte b = (byte) (key ^ 0x60);
            bArr[0] = (byte) (bArr[0] ^ 0x29);
            for (int i = 1; i < len; i++) {
                bArr[i] = (byte) (bArr[i] ^ bArr[i - 1] ^ b);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
