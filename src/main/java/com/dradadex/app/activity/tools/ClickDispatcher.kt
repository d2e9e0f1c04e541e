/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs an integer
 * kind with a target object, and onClick picks the handler by kind and casts the target to the
 * type that handler expects. Most kinds forward to a static method on the target's class, kind 13
 * starts DownActivity from a Context, and kind 16 keeps the selection state of a BubbleTabBar
 * itself.
 */
package com.dradadex.app.activity.tools

import android.content.Context
import android.view.View
import com.dradadex.app.DownActivity
import com.dradadex.xk.adapter.BannerAdapter
import com.dradadex.xk.databinding.FragmentGameListBinding
import com.dradadex.app.fragment.AppListFragment
import com.dradadex.app.fragment.GameListFragment
import com.dradadex.app.fragment.ThreeFragment
import com.dradadex.xk.movie.activity.MovieDetailsActivity
import com.dradadex.xk.movie.activity.MovieSearchActivity
import com.dradadex.xk.music.adapter.MusicPlayListAdapter
import io.ak1.Bubble
import io.ak1.BubbleTabBar
import model.BannerItem
import navigation.ActivityStarter

/**
 * kind and target must be created as a matching pair, because a target of the wrong type makes the
 * cast in onClick throw ClassCastException when the view is clicked.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 14 and 15, and any value not listed, fall through, so the click is ignored.
        when (kind) {
            0 -> VideoActivity.onBackClick(target as VideoActivity, view)
            1 -> VideoDetailsActivity.callBackClick(target as VideoDetailsActivity, view)
            2 -> VideoWallpaperOneActivity.invokeBackClick(target as VideoWallpaperOneActivity, view)
            3 -> VideoWallpaperPlayerActivity.invokeBackClick(target as VideoWallpaperPlayerActivity, view)
            4 -> VideoWallpaperTwoActivity.invokeBackClick(target as VideoWallpaperTwoActivity, view)
            5 -> WallpaperOneActivity.handleBackClick(target as WallpaperOneActivity, view)
            6 -> WallpaperTwoActivity.handleBackClick(target as WallpaperTwoActivity, view)
            7 -> BannerAdapter.handleBannerClick(target as BannerItem, view)
            8 -> AppListFragment.handleCategoryClick(target as AppListFragment, view)
            9 -> GameListFragment.scrollToTop(target as FragmentGameListBinding, view)
            10 -> GameListFragment.openRouteSelection(target as GameListFragment, view)
            11 -> ThreeFragment.onShareClick(target as ThreeFragment, view)
            12 -> MusicPlayListAdapter.switchToSecondTab(target as MusicPlayListAdapter, view)
            13 -> ActivityStarter.start(target as Context, DownActivity::class.java)
            16 -> {
                val bar = target as BubbleTabBar
                val id = view.id
                val selected = bar.oldBubble
                // Selection is toggled only when a different bubble was already selected. On the
                // first click oldBubble is null, and tapping the selected bubble again changes
                // nothing. For example, with bubble A selected, tapping B flips B's state and
                // clears A.
                if (selected != null && selected.id != id) {
                    val bubble = view as Bubble
                    bubble.isSelected = !bubble.isSelected
                    bar.oldBubble!!.isSelected = false
                }
                // This runs in every case, so the clicked bubble becomes the reference for the
                // next click, and view must be a Bubble or this cast throws.
                bar.oldBubble = view as Bubble
            }
            17 -> MovieDetailsActivity.onBackClicked(target as MovieDetailsActivity, view)
            18 -> MovieSearchActivity.dispatchBackClick(target as MovieSearchActivity, view)
        }
    }
}
