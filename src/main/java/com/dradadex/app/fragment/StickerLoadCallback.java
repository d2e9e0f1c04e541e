/*
 * Handles the response to a sticker list request for StickerFragment. On success it ends the
 * refresh, parses the JSON body into a list of maps stored on the fragment, and rebuilds the
 * RecyclerView as a two-column staggered grid backed by a StickerAdapter over that list. On
 * failure it only ends the refresh as failed. A JSON syntax error is printed and leaves the
 * fragment's list and the RecyclerView as they were.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.StickerAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class StickerLoadCallback extends ResponseReader {
    public final StickerFragment fragment;
    public final FragmentWallBinding binding;

    public StickerLoadCallback(StickerFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(final Object s) {
        StickerFragment fragment = this.fragment;
        FragmentWallBinding binding = this.binding;
        // The refresh is marked successful before parsing, so the indicator stops even when the
        // body turns out to be malformed.
        binding.srl.finishRefresh(true);
        try {
            StickerFragment.setListmap(fragment, (ArrayList) new Gson().fromJson((String) s, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // The transition starts before the layout manager and adapter are replaced, so that
            // swap is animated with an AutoTransition.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> stickerAdapter = new StickerAdapter(StickerFragment.getListmap(fragment));
            stickerAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(16));
            // Orientation 1 is VERTICAL and gap strategy 0 is GAP_HANDLING_NONE, so the manager
            // does not reshuffle items to close gaps. The scroll listener receives this same
            // manager instance.
            StaggeredGridLayoutManager stickerLayout = new StaggeredGridLayoutManager(2, 1);
            stickerLayout.setGapStrategy(0);
            binding.rv.addOnScrollListener(new SpanInvalidateScrollListener(stickerLayout));
            binding.rv.setLayoutManager(stickerLayout);
            binding.rv.setItemAnimator(new DefaultItemAnimator());
            binding.rv.setAdapter(stickerAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Only the indicator is stopped as failed; the existing list and adapter stay in place.
        this.binding.srl.finishRefresh(false);
    }
}
