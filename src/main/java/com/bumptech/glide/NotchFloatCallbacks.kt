/*
 * Serves as a Glide GIF encoder, a Glide lifecycle and a floating-window callback set in one
 * object. encode writes the drawable's raw buffer to the cache file. addListener starts each
 * listener at once, and removeListener does nothing. The type field only changes toString. The
 * companion helper reports the status bar height for a view whose screen position matches its
 * window's y offset.
 */
package com.bumptech.glide

import android.util.Log
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.load.resource.gif.GifDrawable

import java.io.File
import java.io.IOException

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.util.ByteBufferUtil
import com.lzf.easyfloat.interfaces.OnFloatCallbacks

class NotchFloatCallbacks(
    @JvmField val type:Int,
) : ResourceEncoder<GifDrawable>,
    com.bumptech.glide.manager.Lifecycle,
    OnFloatCallbacks{

        /**
         * The listener is started immediately and is not stored, so removeListener has nothing to
         * undo.
         */
        override fun addListener(listener: LifecycleListener) = listener.onStart()

    // Type 2 is the notch window's callbacks: the window needs nothing done once it is made.
    override fun createdResult(isCreated: Boolean, message: String?, view: View?) {
    }

    /**
     * SOURCE tells Glide that the cached file holds the original GIF bytes, which matches encode
     * writing the drawable's raw buffer.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun encode(
        g: Resource<GifDrawable>,
        file: File,
        fileDescription: Options
    ): Boolean {
        // Only IOException is caught; any other failure escapes instead of returning false.
        val gifDrawable: GifDrawable = g.get()
        return try {
            ByteBufferUtil.toFile(
                gifDrawable.getBuffer(), file
            )
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * Only types 18 and 19 get fixed names; any other type, such as 2, falls back to the default
     * object string.
     */
    override fun toString(): String = when(type){
        18-> "EmptyAction"
        19-> "EmptyConsumer"
        else-> super.toString()
    }

    private fun ignoreKt(ignore: Any?) {
    }
    private fun solid() {
    }

    companion object{
        @JvmStatic
        fun getStatusBarHeight(v: View, layoutParams: WindowManager.LayoutParams): Int {
            var statusBarHeight1 = 0
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // The height is counted only when the view sits at the window's y offset; for example,
            // a view at y=0 with layoutParams.y=0 gets the system dimen, and any mismatch returns
            // 0.
            if (location[1]==layoutParams.y) {
                val resources = v.context.applicationContext.resources
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the dimen is not found, which leaves the result at
                // 0.
                if (resourceId > 0) {
                    //根据资源ID获取响应的尺寸值
                    statusBarHeight1 = resources.getDimensionPixelSize(resourceId)
                }
            }
            return statusBarHeight1
        }
    }
}
