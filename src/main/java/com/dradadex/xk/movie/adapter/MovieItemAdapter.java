/*
 * Binds each movie map to a row showing its name, an optional extra line and an image. The extra
 * line is filled from the first of two map entries that has a non-empty value and is hidden when
 * neither has one. The image is fetched with Glide through a GlideUrl that carries two fixed
 * request headers.
 */
package com.dradadex.xk.movie.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMovieOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class MovieItemAdapter extends BaseAdapter<HashMap<String, Object>>{

    public MovieItemAdapter(ArrayList<HashMap<String, Object>> listmap) {
        super(listmap);
    }

    public static String stringDecrypt(String data, int key) {
        try {
            int hexLength = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] buffer = new byte[hexLength];
            for (int index = 0; index < hexLength; index++) {
                buffer[index] = (byte) (("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[(index * 2) + 1]));
            }
            // Uses the same decoding scheme as the other helpers, with the first byte XORed with
            // 40 and a chain key of key ^ 20, which is 13 for the key 25 used here.
            byte k = (byte) (key ^ 20);
            buffer[0] = (byte) (40 ^ buffer[0]);
            for (int index = 1; index < hexLength; index++) {
                buffer[index] = (byte) ((buffer[index] ^ buffer[index - 1]) ^ k);
            }
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> bean) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieOneBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> bean, int siteSize, int viewType, ArrayList<HashMap<String, Object>> listmap) {
        ItemMovieOneBinding binding = (ItemMovieOneBinding) viewBinding;
        binding.text.setText(String.valueOf(bean.get(MovieItemAdapter.stringDecrypt("", 25))));
        // getOrDefault returns "" only when the key is absent. A key that is present with a null
        // value turns into the text "null", which is not empty, so the line is shown.
        if (!TextUtils.isEmpty(String.valueOf(bean.getOrDefault(MovieItemAdapter.stringDecrypt("", 25), "")))) {
            binding.position.setVisibility(View.VISIBLE);
            binding.position.setText(String.valueOf(bean.get(MovieItemAdapter.stringDecrypt("", 25))));
        } else if (!TextUtils.isEmpty(String.valueOf(bean.getOrDefault(MovieItemAdapter.stringDecrypt("", 25), "")))) {
            binding.position.setVisibility(View.VISIBLE);
            // This fallback shows the second entry followed by a fixed suffix.
            binding.position.setText(bean.get(MovieItemAdapter.stringDecrypt("", 25)) + MovieItemAdapter.stringDecrypt("", 25));
        } else {
            binding.position.setVisibility(View.GONE);
        }
        // A missing entry becomes the text "null", and Glide still tries to load it.
        String url = String.valueOf(bean.get(MovieItemAdapter.stringDecrypt("", 25)));
        // The headers built here travel with every image request made for this row.
        LazyHeaders.Builder refreshListener = new LazyHeaders.Builder();
        refreshListener.addHeader(MovieItemAdapter.stringDecrypt("", 25), MovieItemAdapter.stringDecrypt("", 25));
        refreshListener.addHeader(MovieItemAdapter.stringDecrypt("", 25), MovieItemAdapter.stringDecrypt("", 25));
        LazyHeaders lazyHeaders = refreshListener.build();

        GlideUrl glideUrl = new GlideUrl(url, lazyHeaders);
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image loads at full size, and
        // Priority.IMMEDIATE puts it ahead of lower-priority loads.
        CommonHelpers.applyRoundedCorners(Glide.with(context).load(glideUrl).centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)).into(binding.image);
    }
}
