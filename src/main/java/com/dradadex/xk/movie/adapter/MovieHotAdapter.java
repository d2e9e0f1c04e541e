/*
 * Binds each row as one section. It picks a path part and a title from the row's map, builds a
 * request URL, sends it with the device's default WebView user agent and passes the asynchronous
 * response to MovieHotCallback together with the row binding. Because the view type equals the
 * position, every row has its own type and RecyclerView never reuses one row's views for another.
 */
package com.dradadex.xk.movie.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMovieHotBinding;
import com.dradadex.app.fragment.MediaControlClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import http.RequestBuilder2;

public class MovieHotAdapter extends BaseAdapter<HashMap<String, Object>>{

    public MovieHotAdapter(ArrayList<HashMap<String, Object>> listmap) {
        super(listmap);
    }

    // 点击 newGo 时不执行任何操作
    private static void onNewGoClick(View view) {}

    // 静态桥接方法，转发到 onNewGoClick
    public static void dispatchNewGoClick(View view) {
        onNewGoClick(view);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> bean) {
        // Returning the position gives each row a distinct view type, so a section's inner list
        // keeps its views and is never rebound into a different section.
        return position;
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
            // 15 and a chain key of key ^ 5, which is 103 for the key 98 used here.
            byte k = (byte) (key ^ 5);
            buffer[0] = (byte) (15 ^ buffer[0]);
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
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieHotBinding.class;
    }

    @SuppressLint({"RestrictedApi", ""})
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> bean, int siteSize, int viewType, ArrayList<HashMap<String, Object>> listmap) {
        ItemMovieHotBinding binding = (ItemMovieHotBinding) viewBinding;

        //约束：创建考虑进回收复用池的视图数量
        binding.rv.setItemViewCacheSize(99);
        binding.newGo.setOnClickListener(new MediaControlClickListener(1));

        // This default path stays in use, and the title is left untouched, when the map value
        // matches neither branch.
        String url = MovieHotAdapter.stringDecrypt("", 98);

        // The first branch builds the title from two map values joined together; the second uses a
        // single value.
        if(String.valueOf(bean.get(MovieHotAdapter.stringDecrypt("" , 98))).equals(MovieHotAdapter.stringDecrypt("" , 98))){
            url = MovieHotAdapter.stringDecrypt("" , 98);
            binding.title.setText("" + bean.get(MovieHotAdapter.stringDecrypt("" , 98)) + bean.get(MovieHotAdapter.stringDecrypt("" , 98)));
        }else if(String.valueOf(bean.get(MovieHotAdapter.stringDecrypt("" , 98))).equals(MovieHotAdapter.stringDecrypt("" , 98))){
            url = MovieHotAdapter.stringDecrypt("" , 98);
            binding.title.setText(String.valueOf(bean.get(MovieHotAdapter.stringDecrypt("" , 98))));
        }

        RequestBuilder2 requestBuilder2 = new RequestBuilder2();
        // Because of string concatenation, a missing map value becomes the text "null" inside the
        // URL.
        requestBuilder2.url = MovieHotAdapter.stringDecrypt("", 98) + url + MovieHotAdapter.stringDecrypt("", 98) + bean.get(MovieHotAdapter.stringDecrypt("", 98)) + MovieHotAdapter.stringDecrypt("", 98);
        requestBuilder2.addHeader(MovieHotAdapter.stringDecrypt("" , 98), WebSettings.getDefaultUserAgent(context));
        // A new request is queued on every bind, so binding the same row again fetches again; the
        // callback receives this adapter and the binding so it can fill the row when the response
        // arrives.
        requestBuilder2.build().enqueue(new MovieHotCallback(this , binding));
    }
}
