package com.dradadex.app.activity.tools

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import banner.BannerItem
import com.dradadex.app.DownActivity
import com.dradadex.xk.adapter.BannerAdapter
import com.dradadex.xk.databinding.FragmentGameListBinding
import com.dradadex.app.fragment.AppListFragment
import com.dradadex.app.fragment.GameListFragment
import com.dradadex.app.fragment.ThreeFragment
import com.dradadex.xk.movie.activity.MovieDetailsActivity
import com.dradadex.xk.movie.activity.MovieSearchActivity
import com.dradadex.xk.music.adapter.MusicPlayListAdapter
import com.dradadex.xk.widget.ColorPickerDialog
import hint.HintHolder
import io.ak1.Bubble
import io.ak1.BubbleTabBar
import navigation.ActivityStarter
import textfield.ClearTextIconDelegate
import textfield.EndIconHandler
import textfield.PasswordToggleIconDelegate

class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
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
            14 -> ColorPickerDialog.onPickerClick(target as ColorPickerDialog, view)
            15 -> Toast.makeText((target as HintHolder).host.context, HintHolder.stringDecrypt(""), Toast.LENGTH_SHORT).show()
            16 -> {
                val bar = target as BubbleTabBar
                val id = view.id
                val selected = bar.oldBubble
                if (selected != null && selected.id != id) {
                    val bubble = view as Bubble
                    bubble.isSelected = !bubble.isSelected
                    bar.oldBubble!!.isSelected = false
                }
                bar.oldBubble = view as Bubble
            }
            17 -> MovieDetailsActivity.onBackClicked(target as MovieDetailsActivity, view)
            18 -> MovieSearchActivity.onBackClick(target as MovieSearchActivity, view)
            19 -> {
                val h = target as ClearTextIconDelegate
                val text = h.editText
                if (text != null) {
                    text.text?.clear()
                    h.updateIcon()
                }
            }
            20 -> (target as EndIconHandler).handleClick()
            else -> {
                val h = target as PasswordToggleIconDelegate
                if (h.editText != null) {
                    val cursor = h.editText!!.selectionEnd
                    if (h.editText != null && h.editText!!.transformationMethod is PasswordTransformationMethod) {
                        h.editText!!.transformationMethod = null
                    } else {
                        h.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) {
                        h.editText!!.setSelection(cursor)
                    }
                    h.updateIcon()
                }
            }
        }
    }
}
