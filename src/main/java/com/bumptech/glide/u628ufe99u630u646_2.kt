package com.bumptech.glide

import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.load.resource.gif.GifDrawable

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import extract.UrlBuilder

import state.NineGridActivityRef

import media.TrackFormat

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.util.pool.FactoryPools

class u628ufe99u630u646_2(
    @JvmField val type:Int,
) : app.content.ValueConsumer,
    kotlinx.coroutines.flow.ufeb5ufeb1ufeedu639,
    ResourceEncoder<GifDrawable>,
    extract.OutputTarget,
    extract.OutputListener,
    session.SessionManager,
    app.content.ActionCallback,
    callbacks.Callback,
    callbacks.Hook,
    com.bumptech.glide.manager.Lifecycle,
    lifecycle.Tracker,
    lifecycle.Registry,
    FactoryPools.Factory<Any>,
    util.Releasable{

        override fun addListener(listener: LifecycleListener) = listener.onStart()

    override fun identityLong(value: Long): Long {
        return value
    }

    /**
     * Only type 7 supports this; any other type throws.
     */
    override fun createDelegate(bounds: Int, screenX: Int): UrlBuilder = when(type){
        7-> extract.AtomicMaybeObserver()
        else-> throw UnsupportedOperationException()
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    override fun attachLooper(
        flags: Looper?,
        playerHandle: player.PlayerHandle
    ) = Unit

    override fun releaseRequest(map: extract.TrackMap) = when(type){
        7-> Unit
        else-> throw UnsupportedOperationException()
    }

    override fun getStrategy(
        config: events.EventDispatcher,
        layoutParams: TrackFormat
    ): session.SessionReference = session.SessionReference.EMPTY

    override fun getOptionalSize(layoutParams: TrackFormat): Int {
        // Yields 0 or 1 from the same protectionData check that overlay uses.
        return if(layoutParams.protectionData==null) 0 else 1
    }

    override fun noopEvent(
        key: Key,
        writer: com.google.android.material.floatingactionbutton.ufe99u644ufea9u62c_2
    ){

    }

    override fun getFile(key: Key): File? = null
    override fun overlay(
        config: events.EventDispatcher,
        layoutParams: TrackFormat
    ): NineGridActivityRef? {
        // The result tracks protectionData in step with getOptionalSize: no protection data gives
        // null, otherwise a fixed error with code 6001.
        return if(layoutParams.protectionData == null) null else {
            NineGridActivityRef(
                13,
                session.SessionException(session.UnsupportedSchemeException(), 6001)
            )
        }
    }

    override fun cleanNineGridActivity() {
        when(type){
            7-> Unit
            else-> throw UnsupportedOperationException()
        }
    }

    override fun lazyloadImage() {
    }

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
            // The warning is logged only when the GifEncoder tag allows WARN, but false is
            // returned either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun accept(`object`: Any?) {
        when(type){
            // Type 19 drops every value.
            19->{

            }
            else->{
                // Any non-Throwable argument fails here with ClassCastException; a null one is
                // replaced by a NullPointerException as the cause.
                val exception= `object` as Throwable?
                ufeddu62cufeedu642.ﻁوﻡض(
                    errors.UnhandledErrorException(
                    "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | $exception",
                        exception ?: NullPointerException()
                    )
                )
            }
        }

    }

    override fun create(): Any {
        return try {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked.
            pool.DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        }
    }

    override fun release() {
    }

    override fun run() {

    }

    override fun toString(): String = when(type){
        18-> "EmptyAction"
        19-> "EmptyConsumer"
        else-> super.toString()
    }

    /**
     * The argument is ignored and the type is always 3.
     */
    constructor(unit: kotlinx.coroutines.flow.u62bu64au63au647) : this(3)

    private fun ignoreKt(ignore: Any?) {
    }
    private fun solid() {
    }

    private fun ignoreKt(ignore: extract.TrackMap) {
    }

    companion object{
        @JvmStatic
        fun getStatusBarHeight(v: View, layoutParams: WindowManager.LayoutParams): Int {
            var statusBarHeight1 = 0
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // Only a view whose on-screen top equals the window's y offset gets the status bar
            // height; in every other case this returns 0.
            if (location[1]==layoutParams.y) {
                val resources = v.context.applicationContext.resources
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the dimension is absent, so the height stays 0.
                if (resourceId > 0) {
                    //根据资源ID获取响应的尺寸值
                    statusBarHeight1 = resources.getDimensionPixelSize(resourceId)
                }
            }
            return statusBarHeight1
        }
    }
}
