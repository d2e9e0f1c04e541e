package com.dradadex.app.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.view.Display;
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
import java.util.List;

// Shared callback implementation; the behaviour of each method is selected by type.
public final class TabTitleConfigurator implements com.dradadex.xk.base.BaseItemListener, transform.Transformer, audio.TimestampConverter, com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, listeners.ListenerEvent, util.Converter {

    /**
     * type picks the branch in every method. target must be the class that branch casts it to, or
     * the call throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public TabTitleConfigurator(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Type 19 returns obj unchanged, and any other type returns target. Both still cast their
     * arguments, so a wrong type throws.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 19:
                final mediasource.SourceHolder sourceHolder = (mediasource.SourceHolder) target;
                mediasource.SourceEntry sourceEntry = (mediasource.SourceEntry) obj;
                return sourceEntry;
            default:
                constant.ConstantValue constantValue = (constant.ConstantValue) target;
                util.Payload payload = (util.Payload) obj;
                return constantValue;
        }
    }

    /**
     * Passes target to the PlayerListener obj. Types 25 and 28 send media metadata, 26 and 27 send
     * cues, and any other type sends metadata entries.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 25:
                player.MediaInfo mediaInfo = (player.MediaInfo) target;
                ((player.PlayerListener) obj).onMediaMetadataChanged(mediaInfo);
                return;
            case 26:
                List list = (List) target;
                ((player.PlayerListener) obj).onCues(list);
                return;
            case 27:
                text.CueGroupData cueGroupData = (text.CueGroupData) target;
                ((player.PlayerListener) obj).onCues(cueGroupData);
                return;
            case 28:
                player.PlaybackState playbackState = (player.PlaybackState) target;
                ((player.PlayerListener) obj).onMediaMetadataChanged(playbackState.item.metadata);
                return;
            default:
                metadata.MetadataEntries metadataEntries = (metadata.MetadataEntries) target;
                ((player.PlayerListener) obj).onMetadata(metadataEntries);
                return;
        }
    }

    /**
     * Only types 1, 2 and 10 have their own tab titles. Every other type treats target as a
     * MovieActivity.
     */
    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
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

    /**
     * Converts j, in microseconds, to a sample index clamped to [0, totalSamples - 1]. Example:
     * 44100 Hz and j = 500000 give 22050. Multiplying before dividing keeps precision, but
     * sampleRate * j must fit in a long.
     */
    @Override
    public final long toTargetTime(long j) {
        audio.StreamInfo streamInfo = (audio.StreamInfo) target;
        long cPTS = streamInfo.sampleRate * j / 1000000L;
        return util.MathUtils.constrainValue(cPTS, 0L, streamInfo.totalSamples - 1);
    }

    /**
     * Each type opens a different screen for the clicked item. Unlisted types go to
     * MovieSearchActivity.
     */
    @Override
    public final void onItemClick(View itemView, int position, Object item) {
        switch (this.type) {
            case 0:
                RecyclerFragment.onItemClicked((RecyclerFragment) target, itemView, ((HashMap) item), position);
break;
case 3:
VideoListCallback videoListCallback = (VideoListCallback) target;
HashMap tabView = (HashMap) item;
Intent intent = new Intent();
// One extra is read from the fragment's list at position, not from the clicked item. That list
// must match the adapter positions.
String decodedKey = VideoListCallback.decode("082e37");
VideoListFragment videoListFragment = videoListCallback.fragment;
intent.putExtra(decodedKey, String.valueOf(((HashMap) VideoListFragment.getListmap(videoListFragment).get(position)).get(VideoListCallback.decode("082e37"))));

                intent.putExtra(VideoListCallback.decode("0934343120"), String.valueOf(tabView.get(VideoListCallback.decode("0934343120"))));
                // The boolean extra is always false on this path.
                intent.putExtra(VideoListCallback.decode("1433362c363a"), false);
                intent.setClass(videoListFragment.context, PlayerActivity.class);
                videoListFragment.startActivity(intent);

break;
case 4:
com.dradadex.xk.movie.adapter.MovieHotCallback movieHotCallback = (com.dradadex.xk.movie.adapter.MovieHotCallback) target;
HashMap tabView2 = (HashMap) item;
MovieHotAdapter movieHotAdapter = movieHotCallback.adapter;
movieHotAdapter.context.startActivity(new Intent(movieHotAdapter.context, MovieSearchActivity.class).putExtra(com.dradadex.xk.movie.adapter.MovieHotCallback.decode("66505357"), String.valueOf(tabView2.get(com.dradadex.xk.movie.adapter.MovieHotCallback.decode("7c42424756")))));

break;
case 5:
com.dradadex.xk.movie.fragment.MovieCallback movieCallback = (com.dradadex.xk.movie.fragment.MovieCallback) target;
HashMap tabView3 = (HashMap) item;
MovieFragment movieFragment = movieCallback.movieFragment;
movieFragment.context.startActivity(new Intent(movieFragment.context, MovieSearchActivity.class).putExtra(com.dradadex.xk.movie.fragment.MovieCallback.decode("73292a2e"), String.valueOf(tabView3.get(com.dradadex.xk.movie.fragment.MovieCallback.decode("693b3b3e2f")))));

break;
case 6:
com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback movieSearchRefreshCallback = (com.dradadex.xk.movie.fragment.MovieSearchRefreshCallback) target;
HashMap tabView4 = (HashMap) item;
MovieSearchFragment movieSearchFragment = movieSearchRefreshCallback.fragment;
// Each extra copies one field of the clicked item, converted with String.valueOf. A missing field
// becomes the text "null".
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

                String extractedString = com.dradadex.xk.utils.UiHelper.substringBetween(parentContext, targetString, replacement);
intent2.putExtra(decodedKey2, extractedString);
movieSearchFragment.startActivity(intent2);

break;
case 7:
com.dradadex.xk.music.adapter.EmptyRxCallbacks playListCallback = (com.dradadex.xk.music.adapter.EmptyRxCallbacks) target;
HashMap tabView5 = (HashMap) item;
// Switches the pager to page 0 before loading, so the loaded list is the page on screen.
MusicPlayListAdapter musicPlayListAdapter = playListCallback.adapter;
((MusicActivity) musicPlayListAdapter.context).getBinding().viewPager.setCurrentItem(0);
((MusicActivity) musicPlayListAdapter.context).musicListFragment.getBangList(String.valueOf(tabView5.get(com.dradadex.xk.music.adapter.EmptyRxCallbacks.decode("1d3e382533242e2f"))));

break;
case 8:
com.dradadex.xk.music.fragment.MusicTwoCallback musicTwoCallback = (com.dradadex.xk.music.fragment.MusicTwoCallback) target;
HashMap tabView6 = (HashMap) item;
Fragment musicTwoFragment = musicTwoCallback.fragment;
// In type 8 a click at position 0 does nothing.
if (position != 0) {
((MusicActivity) musicTwoFragment.requireActivity()).getBinding().viewPager.setCurrentItem(0);
((MusicActivity) musicTwoFragment.requireActivity()).musicListFragment.getMusicList(String.valueOf(tabView6.get(com.dradadex.xk.music.fragment.MusicTwoCallback.decode("5c3a"))));

}

break;
case 9:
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

    public final void updateRefreshRate(Display picturePlayer) {
        video.FrameReleaseHelper frameReleaseHelper = (video.FrameReleaseHelper) target;
        // Throws NullPointerException at once when target is null.
        frameReleaseHelper.getClass();
        if (picturePlayer != null) {
            // Frame duration is 1e9 / refresh rate ns, and the release offset is 80% of it.
            // Example: 60 Hz gives 16666666 ns and an offset of 13333332 ns.
            frameReleaseHelper.frameDurationNs = (long) ((1.0E9d / ((double) picturePlayer.getRefreshRate())));
            frameReleaseHelper.releaseOffsetNs = (frameReleaseHelper.frameDurationNs * 80) / 100;
            return;
        }
        util.LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Long.MIN_VALUE + 1 marks both values as unknown when the refresh rate cannot be read.
        frameReleaseHelper.frameDurationNs = -9223372036854775807L;
        frameReleaseHelper.releaseOffsetNs = -9223372036854775807L;
    }

    @Override
    public final com.google.android.material.shape.CornerSize apply(com.google.android.material.shape.CornerSize cornerSize) {
        RectF bounds = (RectF) target;
        if (cornerSize instanceof com.google.android.material.shape.RelativeCornerSize) {
            return (com.google.android.material.shape.RelativeCornerSize) cornerSize;
        }
        // Example: a size that resolves to 12 in 48x96 bounds gives 0.25.
        return new com.google.android.material.shape.RelativeCornerSize(cornerSize.getCornerSize(bounds) / Math.min(bounds.width(), bounds.height()));
    }
}
