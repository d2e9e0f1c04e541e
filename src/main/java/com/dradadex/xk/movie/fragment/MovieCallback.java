/*
 * Handles the movie list response. The JSON body is parsed, the list stored under one decoded key
 * is saved on the fragment, and the recycler view is rebuilt as a three-column staggered grid with
 * a fresh adapter. A failed request only stops the pull-to-refresh indicator as unsuccessful.
 */
package com.dradadex.xk.movie.fragment;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.movie.adapter.MovieItemAdapter;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MovieCallback extends ResponseReader {
    public final MovieFragment movieFragment;
    public final FragmentMovieBinding binding;

    public MovieCallback(MovieFragment movieFragment, FragmentMovieBinding binding) {
        super(1);
        this.movieFragment = movieFragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object result) {
        String responseBody = (String) result;
        // Refresh is closed as successful before parsing, so the indicator stops even when the
        // body turns out to be malformed JSON.
        binding.srl.finishRefresh(true);

        try {
            HashMap<String, Object> t = new Gson().fromJson(responseBody, new TypeToken<HashMap<String, Object>>(){}.getType());
            // The chosen entry is written back to JSON and parsed again, so the generic Gson
            // structure becomes a typed list of HashMaps before it is stored on the fragment.
            MovieFragment.setListmap(movieFragment, new Gson().fromJson(new Gson().toJson(t.get(decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // The layout manager and adapter are replaced on every successful response rather than
            // updated, so rows from an earlier response are dropped.
            binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            BaseAdapter<HashMap<String, Object>> adapter = new MovieItemAdapter(MovieFragment.getListmap(movieFragment));
            adapter.setOnItemClickListener(new TabTitleConfigurator(5,this));
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception cause) {
        cause.printStackTrace();
        binding.srl.finishRefresh(false);
    }

    /**
     * Each pair of characters becomes one byte: the first character's position in the lookup
     * string is the high nibble and the second's is the low nibble. Byte 0 is then XORed with
     * 0x1d, and each later byte with the already unmasked previous byte and 38. An odd-length
     * input drops its last character, so five characters give two bytes. Any exception is printed
     * and an empty string is returned.
     */
    public static String decode(String sss){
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

            int j=38;

            ret[0] = (byte)( ret[0] ^ 0x1d);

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
