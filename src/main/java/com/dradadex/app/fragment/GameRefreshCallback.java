/*
 * Handles the HTML page returned for a pull-to-refresh of GameFragment's list. It ends the refresh
 * indicator, parses the page, finds the list container with a selector decoded through
 * GameLoadMoreCallback.decode, and rebuilds the fragment's list from each matched entry as a map
 * of three string fields. The list is the fragment's own object, fetched through
 * GameFragment.getListmap, so the adapter only needs a notify afterwards.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.jsoup.nodes.Element;

import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下拉刷新的回调: the first page replaces the list (the page form is GameLoadMoreCallback's)
 */
public final class GameRefreshCallback extends ResponseReader {
    public final GameFragment gameFragment;
    public final FragmentMovieBinding movieBinding;

    public GameRefreshCallback(final GameFragment gameFragment, final FragmentMovieBinding movieBinding) {
        super(1);
        this.gameFragment = gameFragment;
        this.movieBinding = movieBinding;
    }

    @Override
    public final void onSuccess(Object response) {
        // Finished before parsing, so the indicator stops even when the page has no container or
        // parsing throws.
        movieBinding.getRoot().finishRefresh(true);
        try {
            final Element data = com.bumptech.glide.ScrapeHelper.parseHtml((String) response)
                    .selectFirst(GameLoadMoreCallback.decode("495c0e5f0a071c130e011b5dc8690f607c13695806586801a0"));
            // Without a container the old list and rows stay as they were.
            if (data == null) {
                return;
            }
            final ArrayList<HashMap<String, String>> listmap = GameFragment.getListmap(gameFragment);
            // Cleared in place rather than replaced, so every holder of this list object sees the
            // new rows.
            listmap.clear();
            for (final Element jsonNode : data.select(GameLoadMoreCallback.decode("450b195e4b0a0547460f4f181b4b0a0547530d581d"))) {
                // Each entry yields three fields: one attribute from a nested element, and the
                // text and one attribute of this second element.
                final Element node = jsonNode.selectFirst(GameLoadMoreCallback.decode("495a1c4b0415104f480417021b00074847"));
                final HashMap<String, String> map = new HashMap<>();
                map.put(GameLoadMoreCallback.decode("420a1f1511"), jsonNode.select(GameLoadMoreCallback.decode("48020c4f41020c4f41020c4c59150e1c1007")).attr(GameLoadMoreCallback.decode("520717")));
                map.put(GameLoadMoreCallback.decode("551b1b1e0f"), node.text());
                map.put(GameLoadMoreCallback.decode("540118"), node.attr(GameLoadMoreCallback.decode("491c1105")));
                listmap.add(map);
            }
            final RecyclerView.Adapter adapter = movieBinding.rv.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(final Exception err) {
        // A failed request only ends the indicator as unsuccessful; the list is left unchanged.
        this.movieBinding.getRoot().finishRefresh(false);
    }
}
