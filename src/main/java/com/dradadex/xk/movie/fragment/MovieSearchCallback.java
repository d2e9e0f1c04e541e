/*
 * Handles each load-more page of a movie search. The new rows are parsed into the fragment's page
 * list and appended to its full list, and the adapter is told exactly which range was inserted. On
 * failure the load-more indicator stops as unsuccessful and the fragment's page counter is lowered
 * by one.
 */
package com.dradadex.xk.movie.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MovieSearchCallback extends ResponseReader {
    public final MovieSearchFragment searchFragment;
    public final FragmentMovieBinding binding;

    public MovieSearchCallback(MovieSearchFragment searchFragment, FragmentMovieBinding binding) {
        super(1);
        this.searchFragment = searchFragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object result) {
        String responseBody = (String) result;
        binding.getRoot().finishLoadMore(true);

        try {
            // The page list is cleared first, so it holds only this response's rows, which the
            // insert range below relies on.
            MovieSearchFragment.getMorelistmap(searchFragment).clear();
            HashMap<String, Object> t = new Gson().fromJson(responseBody, new TypeToken<HashMap<String, Object>>(){}.getType());
            MovieSearchFragment.setMorelistmap(searchFragment, new Gson().fromJson(new Gson().toJson(t.get(decryptKey())), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            MovieSearchFragment.getListmap(searchFragment).addAll(MovieSearchFragment.getMorelistmap(searchFragment));
            // The start index is the new total minus the page size. With 20 existing rows and 10
            // new ones the size becomes 30, so 10 items are inserted at 20. A missing adapter
            // makes requireNonNull throw NullPointerException, which is caught below.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(MovieSearchFragment.getListmap(searchFragment).size() - MovieSearchFragment.getMorelistmap(searchFragment).size(), MovieSearchFragment.getMorelistmap(searchFragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same pair-to-byte unmasking as the movie decoder but over a fixed four bytes, so
     * the key string needs at least eight characters; fewer throw and fall into the catch. Byte 0
     * is XORed with 0x4D and each later byte with the previous result and 1.
     */
    public static String decryptKey(){
        try
        {
            String key = "";
            char b[] = key.toCharArray();

            byte enc[] = new byte[4];

            for(int i = 0; i < 4; i++)
            {
                int v = "".indexOf(b[i * 2]);
                v = v<<4;
                v = v | "".indexOf(b[i * 2 + 1]);
                enc[i] = (byte)v;
            }

            int j = 1;
            enc[0] = (byte)( enc[0] ^ 0x4D);

            for(int i =1;i<enc.length;i++)
            {
                enc[i] = (byte)( enc[i] ^ enc[i-1] ^ j);
            }

            return new String(enc,"");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public void onFailure(Exception cause) {
        binding.getRoot().finishLoadMore(false);
        // The page counter is stepped back by one whenever a load-more request fails.
        MovieSearchFragment.setPage(searchFragment, MovieSearchFragment.getPage(searchFragment) - 1);
    }
}
