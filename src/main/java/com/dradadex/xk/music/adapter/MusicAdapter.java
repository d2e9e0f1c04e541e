/*
 * Binds music items, each a string-keyed map, into one row layout showing a name, a second text
 * line, a cover image and a more button. During binding every map key comes from stringDecrypt, so
 * key names appear only as encoded literals. The adapter also tracks one selected row and redraws
 * the old and new rows when it changes. More-button taps are forwarded to a single registered
 * MapCallback.
 */
package com.dradadex.xk.music.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.MoreClickListener;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * -1 means no row has been selected yet.
     */
    private int selected = -1;
    /**
     * Set only through setOnMoreClickListener; while it is null, bind attaches no more-button
     * handler.
     */
    private MapCallback onMoreClickListener;

    public MusicAdapter(ArrayList<HashMap<String, Object>> itemArray) {
        super(itemArray);
    }

    public int getSelection() {
        return selected;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> objectHashMap) {
        // Every row uses the same layout, so the view type is always 0.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> itemArray) {
        ItemMusicKwBinding holder = (ItemMusicKwBinding) binding;

            // Items with this key supply the name, the second line and the cover directly; the
            // nested check decides whether the icon card is shown and the image reloaded.
            if (item.containsKey(stringDecrypt("",52))){
                holder.name.setText(String.valueOf(item.get(stringDecrypt("",52))));
                holder.content.setText(String.valueOf(item.get(stringDecrypt("",52))));
                // Integer.MIN_VALUE is Glide's original-size marker, so the image loads unscaled
                // before center cropping; IMMEDIATE puts it ahead of other pending loads.
                CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("",52)))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                if (item.containsKey(stringDecrypt("",52))){
                    holder.iconCard.setVisibility(View.VISIBLE);
                    CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("",52)))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                }
                else{
                    holder.iconCard.setVisibility(View.GONE);
                }
            }
            else {
                holder.name.setText(String.valueOf(item.get(stringDecrypt("",52))));
                holder.content.setText(String.valueOf(item.get(stringDecrypt("",52))));
                // Picks the cover. The launcher icon is the fallback; otherwise the URL is a fixed
                // prefix plus the stored value, with part of the value replaced first when it
                // contains a given marker.
                if ((!item.containsKey(stringDecrypt("",52)) && TextUtils.isEmpty(String.valueOf(item.get(stringDecrypt("",52)))))){
                    if ((!item.containsKey(stringDecrypt("",52)) && TextUtils.isEmpty(String.valueOf(item.get(stringDecrypt("",52)))))){
                        CommonHelpers.applyRoundedCorners(Glide.with(context).load(R.mipmap.ic_launcher).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                    }
                    else if (String.valueOf(item.get(stringDecrypt("",52))).contains(stringDecrypt("",52))){
                        CommonHelpers.applyRoundedCorners(Glide.with(context).load(stringDecrypt("",52)+String.valueOf(item.get(stringDecrypt("",52))).replace(stringDecrypt("",52),stringDecrypt("",52))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                    }
                    else {
                        CommonHelpers.applyRoundedCorners(Glide.with(context).load(stringDecrypt("",52)+item.get(stringDecrypt("",52))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                    }
                }
                else if (String.valueOf(item.get(stringDecrypt("",52))).contains(stringDecrypt("",52))){
                    CommonHelpers.applyRoundedCorners(Glide.with(context).load(stringDecrypt("",52)+String.valueOf(item.get(stringDecrypt("",52))).replace(stringDecrypt("",52),stringDecrypt("",52))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                }
                else {
                    CommonHelpers.applyRoundedCorners(Glide.with(context).load(stringDecrypt("",52)+item.get(stringDecrypt("",52))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(holder.image);
                }
            }
        // Both colors are resolved from the theme's colorOnBackground on every bind, falling back
        // to md_theme_onBackground, so recycled rows take the current theme color.
        holder.name.setTextColor(com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnBackground, context.getColor(R.color.md_theme_onBackground)));
        holder.content.setTextColor(com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnBackground, context.getColor(R.color.md_theme_onBackground)));

        if (onMoreClickListener != null) {
            holder.more.setOnClickListener(new MoreClickListener(this, item, position, 3));
        }
    }

    /**
     * Only rows whose state changes are redrawn: moving from row 2 to row 5 refreshes rows 2 and
     * 5, and picking the current row again does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        if (selected != position) {
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(position);
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    //菜单点击调用的方法
    ///////////////////////////////////////////////////////////////////////////
    private void onMoreClicked(HashMap<String, Object> item, int position, View view) {
        // Only the item map reaches the callback; position and view are not passed on.
        onMoreClickListener.onResult(item);
    }

    /**
     * Static entry point that lets outside callers reach the private handler of a given adapter.
     */
    public static void dispatchMoreClick(MusicAdapter adapter, HashMap<String, Object> item, int position, View view) {
        adapter.onMoreClicked(item, position, view);
    }

    public void setOnMoreClickListener(MapCallback listener) {
        this.onMoreClickListener = listener;
    }
    /**
     * Uses the same pair-to-byte unmasking as the other decoders. Byte 0 is XORed with 0x55 and
     * the chain key is xorKey XOR 9, which for the 52 used throughout this adapter is 61 (110100
     * XOR 001001 = 111101). Errors are printed and an empty string is returned.
     */
    public static String stringDecrypt(String sss, int xorKey){
        try
        {
            int len = sss.length() / 2;

            char str[] = sss.toCharArray();

            byte ret[] = new byte[len];

            for(int i = 0; i < len; i++)
            {
                int n0 = "".indexOf(str[2*i]);
                n0 = n0<<4;
                int n1 = "".indexOf(str[2*i + 1]);
                ret[i] = (byte)(n0 | n1);
            }

            int j= xorKey ^ 9;

            ret[0] = (byte)( ret[0] ^ 0x55);

            for(int i = 1; i < len; i++)
            {
                ret[i] = (byte)( ret[i] ^ ret[i-1] ^ j);
            }

            return new String(ret,"");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
