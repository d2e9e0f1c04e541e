/*
 * One object serves three kinds of callback, each chosen by the int and target given to the
 * constructor. As a TabLayoutMediator strategy it passes tab setup to a fragment or activity. As
 * an item-click listener it starts an activity with extras copied from the clicked map, or
 * switches the MusicActivity pager and loads a list. As a corner-size operator it turns an
 * absolute corner size into a relative one, using a RectF target. If the target's class does not
 * fit the branch chosen by type, the call fails with ClassCastException.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.activity.tools.PlayerActivity;
import com.dradadex.xk.movie.activity.MovieActivity;
import com.dradadex.xk.movie.activity.MovieDetailsActivity;
import com.dradadex.xk.movie.activity.MovieSearchActivity;
import com.dradadex.xk.movie.adapter.MovieHotAdapter;
import com.dradadex.xk.movie.fragment.MovieFragment;
import com.dradadex.xk.movie.fragment.MovieSearchFragment;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.xk.music.adapter.MusicPlayListAdapter;

import java.util.HashMap;

// Shared callback implementation; the behaviour of each method is selected by type.
public final class TabTitleConfigurator implements com.dradadex.xk.base.BaseItemListener, com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    /**
     * The same value keys both switches: 1, 2 and 10 are tab types, and 0, 3 to 9 and 16 are click
     * types. Any other value falls to the default branch of whichever method is called.
     */
    public final int type;
    /**
     * The target's runtime class must match the cast in the branch picked by type. For apply it
     * must always be a RectF.
     */
    public final Object target;

    public TabTitleConfigurator(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        // Any value other than 1, 2 or 10, including every click type, reaches MovieActivity here.
        switch (this.type) {
            case 1:
                ThreeFragment.bindTabTitle((ThreeFragment) target, tab, position);
                break;
            case 2:
                TwoFragment.setTabTitle((TwoFragment) target, tab, position);
                break;
            case 10:
                MusicActivity.setTabText((MusicActivity) target, tab, position);
                break;
            default:
                MovieActivity.setTabText((MovieActivity) target, tab, position);
                break;
        }
    }

    @Override
    public final void onItemClick(View itemView, int position, Object item) {
        // Values not listed, including the tab types 1, 2 and 10, fall to the MovieSearchActivity
        // branch at the end.
        switch (this.type) {
            case 0:
                RecyclerFragment.onItemClicked((RecyclerFragment) target, itemView, ((HashMap) item), position);
break;
case 3:
// The first extra is read from the fragment's own list at the clicked position, not from item, so
// that list and the adapter's data must index the same rows.
VideoListCallback videoListCallback = (VideoListCallback) target;
HashMap tabView = (HashMap) item;
Intent intent = new Intent();
String decodedKey = VideoListCallback.decode("082e37");
VideoListFragment videoListFragment = videoListCallback.fragment;
intent.putExtra(decodedKey, String.valueOf(((HashMap) VideoListFragment.getListmap(videoListFragment).get(position)).get(VideoListCallback.decode("082e37"))));

                intent.putExtra(VideoListCallback.decode("0934343120"), String.valueOf(tabView.get(VideoListCallback.decode("0934343120"))));
                // The third extra is always the boolean false; the other two are strings.
                intent.putExtra(VideoListCallback.decode("1433362c363a"), false);
                intent.setClass(videoListFragment.context, PlayerActivity.class);
                videoListFragment.startActivity(intent);

break;
case 4:
com.dradadex.xk.movie.adapter.MovieHotCallback movieHotCallback = (com.dradadex.xk.movie.adapter.MovieHotCallback) target;
HashMap tabView2 = (HashMap) item;
MovieHotAdapter movieHotAdapter = movieHotCallback.adapter;
// String.valueOf turns a missing map key into the text "null" rather than throwing, and every
// click branch below relies on this.
movieHotAdapter.context.startActivity(new Intent(movieHotAdapter.context, MovieSearchActivity.class).putExtra(com.dradadex.xk.movie.adapter.MovieHotCallback.decode("66505357"), String.valueOf(tabView2.get(com.dradadex.xk.movie.adapter.MovieHotCallback.decode("7c42424756")))));

break;
case 5:
com.dradadex.xk.movie.fragment.MovieCallback movieCallback = (com.dradadex.xk.movie.fragment.MovieCallback) target;
HashMap tabView3 = (HashMap) item;
MovieFragment movieFragment = movieCallback.movieFragment;
// Same flow as type 4, except that the search screen is started from the movie fragment's context.
movieFragment.context.startActivity(new Intent(movieFragment.context, MovieSearchActivity.class).putExtra(com.dradadex.xk.movie.fragment.MovieCallback.decode("73292a2e"), String.valueOf(tabView3.get(com.dradadex.xk.movie.fragment.MovieCallback.decode("693b3b3e2f")))));

break;
case 6:
com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback movieSearchRefreshCallback = (com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback) target;
HashMap tabView4 = (HashMap) item;
MovieSearchFragment movieSearchFragment = movieSearchRefreshCallback.fragment;
// Five string extras are copied from the clicked map, and a sixth is cut from another map value by
// UiHelper.substringBetween.
Intent intent2 = new Intent(movieSearchFragment.requireContext(), MovieDetailsActivity.class);
intent2.putExtra(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("6a7f7c78"), String.valueOf(tabView4.get(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("72697b4b417f7c78"))));
intent2.putExtra(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("677c716a617b6a"), String.valueOf(tabView4.get(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("72697b4b4c7c716a617b6a"))));

                intent2.putExtra(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("6d747c7672"), String.valueOf(tabView4.get(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("72697b4b5f697a"))));

                intent2.putExtra(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("7667787c636968"), String.valueOf(tabView4.get(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("72697b4b5d67787c636968"))));
                intent2.putExtra(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("74756776756561"), String.valueOf(tabView4.get(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("707d79654a417f7c78"))));
                String decodedKey2 = com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("746c7d687c776e");
                FragmentActivity activity = movieSearchFragment.context;

                String parentContext = String.valueOf(tabView4.get(com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("72697b4b5f6c7d68565a776e")));
                String targetString = com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback.decode("207070");
                String replacement = "";

                // The extracted value is derived from the item's field using a decoded marker and
                // an empty third argument.
                String extractedString = com.dradadex.xk.utils.UiHelper.substringBetween(parentContext, targetString, replacement);
intent2.putExtra(decodedKey2, extractedString);
// The details screen is started from the fragment, while the Intent was built with
// requireContext(), which throws if the fragment is detached.
movieSearchFragment.startActivity(intent2);

break;
case 7:
// The adapter's context must be a MusicActivity. The click moves its pager to page 0 and asks
// musicListFragment for the chart named by the item.
com.dradadex.xk.music.adapter.EmptyRxCallbacks playListCallback = (com.dradadex.xk.music.adapter.EmptyRxCallbacks) target;
HashMap tabView5 = (HashMap) item;
MusicPlayListAdapter musicPlayListAdapter = playListCallback.adapter;
((MusicActivity) musicPlayListAdapter.context).getBinding().viewPager.setCurrentItem(0);
((MusicActivity) musicPlayListAdapter.context).musicListFragment.getBangList(String.valueOf(tabView5.get(com.dradadex.xk.music.adapter.EmptyRxCallbacks.decode("1d3e382533242e2f"))));

break;
case 8:
com.dradadex.xk.music.fragment.MusicTwoCallback musicTwoCallback = (com.dradadex.xk.music.fragment.MusicTwoCallback) target;
HashMap tabView6 = (HashMap) item;
Fragment musicTwoFragment = musicTwoCallback.fragment;
// A click on row 0 does nothing; only later rows switch the pager and load a music list.
if (position != 0) {
((MusicActivity) musicTwoFragment.requireActivity()).getBinding().viewPager.setCurrentItem(0);
((MusicActivity) musicTwoFragment.requireActivity()).musicListFragment.getMusicList(String.valueOf(tabView6.get(com.dradadex.xk.music.fragment.MusicTwoCallback.decode("5c3a"))));

}

break;
case 9:
// Same as type 8, but every position, including 0, switches to page 0 and loads the list.
com.dradadex.xk.music.fragment.PlayListRefreshCallback playListRefreshCallback = (com.dradadex.xk.music.fragment.PlayListRefreshCallback) target;
HashMap tabView7 = (HashMap) item;
Fragment musicPlayListFragment = playListRefreshCallback.fragment;
((MusicActivity) musicPlayListFragment.requireActivity()).getBinding().viewPager.setCurrentItem(0);
((MusicActivity) musicPlayListFragment.requireActivity()).musicListFragment.getMusicList(String.valueOf(tabView7.get(com.dradadex.xk.music.fragment.PlayListRefreshCallback.decode("7853"))));

break;
case 16:
MovieDetailsActivity.onItemClicked((MovieDetailsActivity) target, itemView, ((HashMap) item), position);
break;
default:
MovieSearchActivity.dispatchTabSelected((MovieSearchActivity) target, itemView, ((HashMap) item), position);
}
}

    @Override
    public final com.google.android.material.shape.CornerSize apply(com.google.android.material.shape.CornerSize cornerSize) {
        // The cast to RectF ignores type, so only instances built with a RectF target may serve as
        // the corner operator.
        RectF bounds = (RectF) target;
        // Relative sizes are returned unchanged. Any other size is measured against the bounds and
        // divided by the shorter side, so 12 px on a 200 by 100 rect becomes 12 / 100 = 0.12. A
        // zero width or height gives a float division by zero, which yields Infinity or NaN
        // instead of throwing.
        if (cornerSize instanceof com.google.android.material.shape.RelativeCornerSize) {
            return (com.google.android.material.shape.RelativeCornerSize) cornerSize;
        }
        return new com.google.android.material.shape.RelativeCornerSize(cornerSize.getCornerSize(bounds) / Math.min(bounds.width(), bounds.height()));
    }
}
