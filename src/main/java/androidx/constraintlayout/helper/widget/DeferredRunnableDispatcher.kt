/*
 * Each run performs the one step its kind selects, reading kind and target each time, so an
 * instance can run repeatedly. The countdown kinds change activity state on every run. Kinds 9, 11
 * and 12 receive a DelayedUiTask and act on the activity it carries, cast to the screen the kind
 * expects. Kind 24 reports an overlay-permission result once, through a callback shared on
 * PermissionFragment, and then removes the fragment. A kind with no branch, such as 8 or 13, does
 * nothing because the when has no else.
 */
package androidx.constraintlayout.helper.widget

import android.app.Fragment
import android.content.Intent
import android.widget.TextView
import com.bumptech.glide.FileUtils
import com.google.android.material.textfield.TextInputLayout
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.dradadex.app.DelayedUiTask
import com.dradadex.app.FirstActivity
import com.dradadex.app.MainActivity
import com.dradadex.app.ParseCallback
import com.dradadex.app.ShortVideoActivity
import com.dradadex.app.StartActivity
import com.dradadex.app.StringArrayCallback
import com.dradadex.app.WindowHelper
import com.dradadex.app.activity.tools.ClockActivity
import com.dradadex.app.activity.tools.ImageProcessThread
import com.dradadex.app.activity.tools.PictureColorMakeActivity
import com.dradadex.app.activity.tools.PictureGreyActivity
import com.dradadex.app.activity.tools.PictureHideActivity
import com.dradadex.app.activity.tools.PictureSketchActivity
import com.dradadex.app.activity.tools.PictureWaterActivity
import com.dradadex.app.activity.tools.ShortVideoWebActivity
import com.dradadex.xk.databinding.ActivityClockBinding
import com.dradadex.xk.databinding.ActivityFirstBinding
import com.dradadex.xk.databinding.ActivityStartEndBinding
import com.dradadex.music.notification.MusicPlayerManager
import com.dradadex.xk.utils.UiHelper
import com.dradadex.xk.widget.KWebView
import com.zhpan.bannerview.BannerViewPager
import java.text.SimpleDateFormat
import java.util.Date
import floatpermission.PermissionFragment
import toast.ToastUtils

/**
 * One Runnable serves many deferred actions. kind picks the action, and target is cast to the type
 * that action expects. A mismatched target throws ClassCastException.
 */
class DeferredRunnableDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            7 -> InputConfirmPopupView.showSoftInput(target as InputConfirmPopupView)
            9 -> {
                // A DelayedUiTask whose activity is not a FirstActivity throws ClassCastException
                // here, before the count changes.
                val activity = (target as DelayedUiTask).activity as FirstActivity
                // The count drops before it is shown. From 3 the button shows 2. On the tick that
                // reaches 1 it shows 1, then the timer is cancelled and MainActivity opens.
                FirstActivity.setDuration(activity, FirstActivity.getDuration(activity) - 1)
                val materialbutton1: TextView = (activity.binding as ActivityFirstBinding).materialbutton1
                // The builder takes the count after the decrement, and the decoded suffix is
                // appended to it below.
                val builder = StringBuilder().append(FirstActivity.getDuration(activity))
                var suffix = ""
                // A decoding failure is only printed, so the number is still shown and the
                // countdown still ends when due.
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
                if (FirstActivity.getDuration(activity) < 2) {
                    // The timer is cancelled before MainActivity starts, and this branch does not
                    // finish FirstActivity.
                    FirstActivity.getTimer(activity).cancel()
                    activity.startActivity(Intent(activity.context, MainActivity::class.java))
                }
            }
            10 -> {
                val callback = target as ParseCallback
                // The URL is read from the callback's activity at run time, and the reply goes to
                // a StringArrayCallback that wraps this same ParseCallback.
                WindowHelper.request(ShortVideoActivity.getVideoUrl2(callback.activity), null, null)
                    .into(StringArrayCallback(callback))
            }
            11 -> {
                val activity = (target as DelayedUiTask).activity as StartActivity
                // A stopped activity is left alone, with no decrement, text change or finish.
                if (!StartActivity.checkActivityUnavailable(activity)) {
                    // As in kind 9, the count drops by one before it is shown, and the screen
                    // moves on once the count falls below 2. Here it moves on through
                    // onCountdownFinished instead of starting MainActivity.
                    StartActivity.setDuration2(activity, StartActivity.getDuration(activity) - 1)
                    (activity.binding as ActivityStartEndBinding).skip
                        .setText("" + StartActivity.getDuration(activity))
                    if (StartActivity.getDuration(activity) < 2) {
                        StartActivity.getTimer(activity).cancel()
                        StartActivity.onCountdownFinished(activity)
                    }
                }
            }
            12 -> {
                // Each run formats a new Date with each of two patterns, so both views show the
                // time of this run. The two Date objects are made separately and can differ
                // slightly.
                val activity = (target as DelayedUiTask).activity as ClockActivity
                (activity.binding as ActivityClockBinding).tickerView
                    .setText(SimpleDateFormat(DelayedUiTask.decodeHexXorE("5b7a082d7a2d337a")).format(Date()))
                (activity.binding as ActivityClockBinding).textView
                    .setText(SimpleDateFormat(DelayedUiTask.decodeHexXorE("6a7a7a7ae62677837ad1006e967af80b48")).format(Date()))
            }
            // Kinds 15, 16, 18 and 19 hand the typed target to its own static runDelayed, and a
            // target of another screen throws ClassCastException.
            15 -> PictureColorMakeActivity.runDelayed(target as PictureColorMakeActivity)
            16 -> PictureGreyActivity.runDelayed(target as PictureGreyActivity)
            // The target is an ImageProcessThread whose own target must be a PictureHideActivity,
            // and that activity's context shows the toast.
            17 -> ToastUtils.makeText(
                ((target as ImageProcessThread).target as PictureHideActivity).context,
                ImageProcessThread.decryptString("b54e36445325487c2864612c")
            ).show()
            18 -> PictureSketchActivity.runDelayed(target as PictureSketchActivity)
            19 -> PictureWaterActivity.runDelayed(target as PictureWaterActivity)
            20 -> {
                val manager = target as MusicPlayerManager
                // The shared dialog is dismissed before the toast is shown on the owning activity.
                UiHelper.loadingDialog.dismiss()
                ToastUtils.makeText(
                    manager.owner as ShortVideoWebActivity,
                    MusicPlayerManager.decode("8d2962231e681327733f3a77")
                ).show()
            }
            // The page address is decoded on every run and then loaded into this web view.
            22 -> (target as KWebView)
                .loadUrl(KWebView.decode("184c50505557565c5e43090a59404d4c5f1e034c505079774a4f030e4556607b5d4056410a485c134a43421d5e4b084c4b515f4f4c5d1d0e4556766e4e4f4f4c5d40767c6a72416e684b4f0a48085b5e460c49352c2a340040474c507d5b5e46204b5c54004a43421d5e4955"))
            // The banner view is handed to its own static handlePosition, so this branch adds
            // nothing beyond the deferral.
            23 -> BannerViewPager.handlePosition(target as BannerViewPager<*>)
            24 -> {
                val fragment: Fragment = target as PermissionFragment
                val activity = fragment.activity
                if (activity != null) {
                    // Nothing happens, and the callback is kept, if the fragment is no longer
                    // attached to an activity.
                    val granted = FileUtils.canDrawOverlays(activity)
                    // callback is static on PermissionFragment, so every instance shares it. It is
                    // read once here before being cleared.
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
            // editText!! throws NullPointerException when the layout holds no EditText. Otherwise
            // the branch only asks for a new layout pass.
            28 -> (target as TextInputLayout).editText!!.requestLayout()
        }
    }
}
