package androidx.constraintlayout.helper.widget

import android.app.Fragment
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.u62bu64au63au647
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.search.SearchBar
import com.google.android.material.sidesheet.ufe9du645u62dufeaf_2
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.dradadex.app.ApiService
import com.dradadex.app.BuyerWeifareActivity
import com.dradadex.app.DelayedUiTask
import com.dradadex.app.FirstActivity
import com.dradadex.app.MainActivity
import com.dradadex.app.ParseCallback
import com.dradadex.app.ShortVideoActivity
import com.dradadex.app.StartActivity
import com.dradadex.app.StringArrayCallback
import com.dradadex.app.activity.tools.ClockActivity
import com.dradadex.app.activity.tools.GameSearchActivity
import com.dradadex.app.activity.tools.ImageProcessThread
import com.dradadex.app.activity.tools.PictureBlurActivity
import com.dradadex.app.activity.tools.PictureColorMakeActivity
import com.dradadex.app.activity.tools.PictureGreyActivity
import com.dradadex.app.activity.tools.PictureHideActivity
import com.dradadex.app.activity.tools.PictureSketchActivity
import com.dradadex.app.activity.tools.PictureWaterActivity
import com.dradadex.app.activity.tools.ShortVideoWebActivity
import com.dradadex.xk.databinding.ActivityClockBinding
import com.dradadex.xk.databinding.ActivityFirstBinding
import com.dradadex.xk.databinding.ActivityStartEndBinding
import com.dradadex.app.fragment.AppListFragment
import com.dradadex.music.notification.MusicPlayerManager
import com.dradadex.xk.utils.UiHelper
import com.dradadex.xk.widget.KWebView
import com.zhpan.bannerview.BannerViewPager
import dropdown.EmptyRxCallbacks
import dropdown.FragmentRefreshListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet
import floatpermission.PermissionFragment
import request.KeyedTask
import request.RequestHolder
import toast.ToastUtils
import util.AvatarRefreshCallback

/**
 * One Runnable serves many deferred actions. ثيغه picks the action, and ﺙلﺩج is cast to the type
 * that action expects. A mismatched target throws ClassCastException. Any code outside 0..28 goes
 * to the else branch as a RequestHolder.
 */
class ufeddu628u640u642_2(
    @JvmField val ثيغه: Int,
    @JvmField val ﺙلﺩج: Any?,
) : Runnable {

    override fun run() {
        val target = ﺙلﺩج
        when (ثيغه) {
            0 -> Carousel.ﻝبـق(target as Carousel)
            1 -> ProcessLifecycleOwner.ﻝبـق(target as ProcessLifecycleOwner)
            2 -> MaterialButton.ﻝبـق(target as MaterialButton)
            3 -> CarouselLayoutManager.ﻝبـق(target as CarouselLayoutManager)
            4 -> SearchBar.ﻝبـق(target as SearchBar)
            5 -> {
                val tracker = target as ufe9du645u62dufeaf_2
                // The flag is cleared before the settle check, so a re-post below sets up a fresh
                // pass.
                tracker.ﺯﺵتﻝ = false
                val behavior = tracker.ﺵﺱﻭع
                // While the drag helper is still settling, the same target state is scheduled
                // again. Only when settling has ended and state equals 2 is the target state
                // applied directly.
                if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
                    tracker.ﻝبـق(tracker.ﻝبـق)
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(tracker.ﻝبـق)
                }
            }
            6 -> {
                val slider = target as Slider
                // An index of -1 leaves no thumb active. invalidate redraws the slider without the
                // highlight.
                slider.setActiveThumbIndex(-1)
                slider.invalidate()
            }
            7 -> InputConfirmPopupView.showSoftInput(target as InputConfirmPopupView)
            8 -> BuyerWeifareActivity.runDelayed(target as BuyerWeifareActivity)
            9 -> {
                val activity = (target as DelayedUiTask).owner as FirstActivity
                // The count drops before it is shown. From 3 the button shows 2. On the tick that
                // reaches 1 it shows 1, then the timer is cancelled and MainActivity opens.
                FirstActivity.setCountdown(activity, FirstActivity.getCountdown(activity) - 1)
                val materialbutton1: TextView = (activity.binding as ActivityFirstBinding).materialbutton1
                val builder = StringBuilder().append(FirstActivity.getCountdown(activity))
                var suffix = ""
                try {
                    // Hex-decodes the bytes, then undoes a chained XOR over them.
                    val chars = "675f975c0758543b".toCharArray()
                    val bytes = ByteArray(8)
                    for (index in 0 until 8) {
                        val pos = index * 2
                        val high = "0123456789abcdef".indexOf(chars[pos]) shl 4
                        bytes[index] = ("0123456789abcdef".indexOf(chars[pos + 1]) or high).toByte()
                    }
                    val key: Byte = 3
                    // Each byte is XORed with the previous decoded byte and the key. The first
                    // byte uses 0x47 alone. The loop must run forward because every step needs the
                    // result before it.
                    var previous = (bytes[0].toInt() xor 0x47).toByte()
                    bytes[0] = previous
                    for (index in 1 until 8) {
                        previous = (bytes[index].toInt() xor previous.toInt() xor key.toInt()).toByte()
                        bytes[index] = previous
                    }
                    suffix = String(bytes, charset("UTF-8"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                materialbutton1.setText(builder.append(suffix).toString())
                if (FirstActivity.getCountdown(activity) < 2) {
                    FirstActivity.getTimer(activity).cancel()
                    activity.startActivity(Intent(activity.context, MainActivity::class.java))
                }
            }
            10 -> {
                val callback = target as ParseCallback
                ApiService.request(ShortVideoActivity.getUrl(callback.activity), null, null)
                    .enqueue(StringArrayCallback(callback))
            }
            11 -> {
                val activity = (target as DelayedUiTask).owner as StartActivity
                // A stopped activity is left alone, with no decrement, text change or finish.
                if (!StartActivity.isStopped(activity)) {
                    StartActivity.setCountdown(activity, StartActivity.getCountdown(activity) - 1)
                    (activity.binding as ActivityStartEndBinding).skipText
                        .setText("" + StartActivity.getCountdown(activity))
                    if (StartActivity.getCountdown(activity) < 2) {
                        StartActivity.getTimer(activity).cancel()
                        StartActivity.onCountdownFinished(activity)
                    }
                }
            }
            12 -> {
                val activity = (target as DelayedUiTask).owner as ClockActivity
                (activity.binding as ActivityClockBinding).tickerView
                    .setText(SimpleDateFormat(DelayedUiTask.decode("5b7a082d7a2d337a")).format(Date()))
                (activity.binding as ActivityClockBinding).textView
                    .setText(SimpleDateFormat(DelayedUiTask.decode("6a7a7a7ae62677837ad1006e967af80b48")).format(Date()))
            }
            13 -> GameSearchActivity.runDelayed(target as GameSearchActivity)
            14 -> PictureBlurActivity.runDelayed(target as PictureBlurActivity)
            15 -> PictureColorMakeActivity.runDelayed(target as PictureColorMakeActivity)
            16 -> PictureGreyActivity.runDelayed(target as PictureGreyActivity)
            17 -> ToastUtils.makeText(
                ((target as ImageProcessThread).owner as PictureHideActivity).context,
                ImageProcessThread.decode("b54e36445325487c2864612c")
            ).show()
            18 -> PictureSketchActivity.runDelayed(target as PictureSketchActivity)
            19 -> PictureWaterActivity.runDelayed(target as PictureWaterActivity)
            20 -> {
                val manager = target as MusicPlayerManager
                // The shared dialog is dismissed before the toast is shown on the owning activity.
                UiHelper.dialog.dismiss()
                ToastUtils.makeActivityText(
                    manager.owner as ShortVideoWebActivity,
                    MusicPlayerManager.decode("8d2962231e681327733f3a77")
                ).show()
            }
            21 -> AppListFragment.runDelayed(target as AppListFragment)
            22 -> (target as KWebView)
                .loadUrl(KWebView.decode("184c50505557565c5e43090a59404d4c5f1e034c505079774a4f030e4556607b5d4056410a485c134a43421d5e4b084c4b515f4f4c5d1d0e4556766e4e4f4f4c5d40767c6a72416e684b4f0a48085b5e460c49352c2a340040474c507d5b5e46204b5c54004a43421d5e4955"))
            23 -> BannerViewPager.handlePosition(target as BannerViewPager<*>)
            24 -> {
                val fragment: Fragment = target as PermissionFragment
                val activity = fragment.activity
                if (activity != null) {
                    // Nothing happens, and the callback is kept, if the fragment is no longer
                    // attached to an activity.
                    val granted = u62bu64au63au647.ثيغه(activity)
                    val callback = PermissionFragment.callback
                    if (callback != null) {
                        if (granted) {
                            callback.onSuccess()
                        } else {
                            callback.onFailure("No permission exception. You need to turn on overlay permissions.")
                        }
                    }
                    // The callback is cleared even when it was null, so one registration is
                    // answered at most once.
                    PermissionFragment.callback = null
                    // commitAllowingStateLoss lets the removal run after state has been saved
                    // without throwing.
                    fragment.fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
            // A null target makes this a no-op.
            25 -> (target as Runnable?)?.run()
            26 -> (target as EmptyRxCallbacks).setState(true)
            27 -> {
                val listener = target as FragmentRefreshListener
                val popupShowing = listener.autoCompleteTextView.isPopupShowing
                // The listener is told before the stored flag changes, so during the callback
                // popupShowing still holds the earlier value.
                listener.onPopupShowingChanged(popupShowing)
                listener.popupShowing = popupShowing
            }
            28 -> (target as TextInputLayout).editText!!.requestLayout()
            else -> {
                val holder = target as RequestHolder
                val key = holder.createKey()
                holder.send(key, 1028, KeyedTask(7, key))
                val callbacks = holder.callbacks
                val set = callbacks.holders
                @Suppress("UNCHECKED_CAST")
                for (entry in set as CopyOnWriteArraySet<AvatarRefreshCallback>) {
                    val event = callbacks.iterationEvent
                    // Each entry is marked released before its pending event fires. Entries that
                    // are not pending are released silently.
                    entry.released = true
                    if (entry.pending) {
                        event.invoke(entry.listener, entry.flags.build())
                    }
                }
                // The set is emptied and the holder marked released only after every entry has
                // been handled.
                set.clear()
                callbacks.released = true
            }
        }
    }
}
