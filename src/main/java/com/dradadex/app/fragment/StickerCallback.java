/*
 * Handles a page of sticker results. The response is parsed as a JSON array of strings, added to
 * the fragment's list, and reported to the RecyclerView as an inserted tail, with an automatic
 * transition. When the request fails, the load-more ends as failed and the fragment's page value
 * moves back by 30.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.Objects;

public final class StickerCallback extends ResponseReader {
    public final StickerFragment fragment;
    public final FragmentWallBinding binding;

    public StickerCallback(StickerFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        StickerFragment f = fragment;
        FragmentWallBinding b = binding;
        // Called before the try block, so the layout stops loading even when parsing throws. A
        // parse error or null is then only printed, and the load-more stays marked as successful.
        b.srl.finishLoadMore(true);
        try {
            // The freshly parsed strings are kept as a separate list so that their count can be
            // used to work out the inserted range after the append.
            StickerFragment.setNewList(f, new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType()));

            TransitionManager.beginDelayedTransition(b.rv, new AutoTransition());
            StickerFragment.getList(f).addAll(StickerFragment.getNewList(f));
            // Reports only the new tail as inserted, for example start 30 and count 15 when 15 strings
            // follow 30 old ones.
            Objects.requireNonNull(b.rv.getAdapter()).notifyItemRangeInserted(StickerFragment.getList(f).size() - StickerFragment.getNewList(f).size(), StickerFragment.getNewList(f).size());


        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        // The page value is decreased by 30 here, while the video list steps back by 1.
        StickerFragment.setPage(fragment, StickerFragment.getPage(fragment) - 30);
    }
}
