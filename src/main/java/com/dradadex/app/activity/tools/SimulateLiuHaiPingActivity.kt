/*
 * Runs a screen that previews a simulated notch as a full-width floating window pinned to the top
 * of the display. Setup wires the toolbar, two buttons and three seek bars to listener objects. It
 * also registers two image pickers whose results are drawn into the left and right image views of
 * the floating window, which is found by its tag. Showing the float builds a FloatConfig, then
 * either creates the window, hands the builder to a PermissionFragment to ask for overlay
 * permission, or reports failure. It also registers a broadcast receiver, which onDestroy
 * unregisters.
 */
package com.dradadex.app.activity.tools

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.core.state.StatelessItemDispatcher
import com.bumptech.glide.NotchFloatCallbacks
import com.bumptech.glide.FileUtils
import com.lzf.easyfloat.data.FloatConfig
import com.dradadex.jzrjk.R
import com.dradadex.xk.base.BaseActivity
import com.dradadex.xk.databinding.ActivitySimulateLiuhaiPingBinding
import com.dradadex.music.notification.NotificationDispatcher
import floatbuilder.FloatBuilder
import floatpattern.FloatShowPattern
import floatpattern.FloatSidePattern
import floatpermission.PermissionFragment
import floatview.ViewLocator
import permission.DialogBuilder
import receiver.ActionReceiver
import java.util.ArrayList

class SimulateLiuHaiPingActivity :
    BaseActivity<ActivitySimulateLiuhaiPingBinding>() {
    /**
     * Holds the receiver from the latest showFloat call so that a repeat call and onDestroy can
     * unregister it, and stays null until the float is first shown.
     */
    private var floatReceiver: ActionReceiver? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.titleBar(binding.toolbar)
        immersionBar.statusBarColor(android.R.color.transparent)
        immersionBar.navigationBarColor(R.color.md_theme_background)
        // uiMode 33 is night mode on a normal-type device
        immersionBar.statusBarDarkFont(
            resources.configuration.uiMode != 33,
            0.2f
        )
        immersionBar.navigationBarDarkIcon(
            resources.configuration.uiMode != 33,
            0.2f
        )
        immersionBar.init()
        setSupportActionBar(binding.toolbar)
        // Title and subtitle come from stringDecrypt with key 82, like every literal string in
        // this class.
        binding.ctl.title = stringDecrypt("", 82)
        binding.ctl.subtitle = stringDecrypt("", 82)
        binding.toolbar.setNavigationOnClickListener(SimulateLiuHaiPingClickListener(this, 0))
        binding.button1.setOnClickListener(SimulateLiuHaiPingClickListener(this, 1))
        binding.button2.setOnClickListener(SimulateLiuHaiPingClickListener(this, 2))
        binding.seekbar1.setOnProgressChangeListener(SimulateLiuHaiPingSeekBarListener(this))
        binding.seekbar2.setOnProgressChangeListener(CardHeightSeekListener(this))
        binding.seekbar3.setOnProgressChangeListener(SimulateSeekBarListener(this))
        // AndroidX requires activity-result launchers to be registered before the activity is
        // started, so both pickers are created during setup and the click handlers only call
        // launch.
        val selectPhotoActivityLeft =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) {
                    // The picked image is applied only while a floating window with this tag
                    // exists, and otherwise the result is dropped.
                    val float =
                        ViewLocator.findFloatView(stringDecrypt("", 82))
                    if (null != float) {
                        val imgPath = FileUtils.getPathFromUri(context, uri)
                        // decodeFile returns null when the path cannot be decoded, which ends the
                        // callback early, and copy yields a mutable ARGB_8888 bitmap for the image
                        // view.
                        val bm =
                            BitmapFactory.decodeFile(
                                imgPath
                            )?.copy(Bitmap.Config.ARGB_8888, true) ?: return@registerForActivityResult
                        // The !! throws if the floating layout has no default_left view.
                        float.findViewById<AppCompatImageView>(R.id.default_left)!!
                            .setImageBitmap(bm)
                    }
                }
            }
        binding.left.setOnClickListener {
            selectPhotoActivityLeft.launch(stringDecrypt("", 82))
        }
        // This follows the same flow as the left picker but writes into default_right, and it
        // needs its own launcher because each launcher delivers to a single callback.
        val selectPhotoActivityRight =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) {
                    val float =
                        ViewLocator.findFloatView(stringDecrypt("", 82))
                    if (null != float) {
                        val imgPath = FileUtils.getPathFromUri(context, uri)
                        val bm =
                            BitmapFactory.decodeFile(
                                imgPath
                            )?.copy(Bitmap.Config.ARGB_8888, true) ?: return@registerForActivityResult
                        float.findViewById<AppCompatImageView>(R.id.default_right)!!
                            .setImageBitmap(bm)
                    }
                }
            }
        binding.right.setOnClickListener {
            selectPhotoActivityRight.launch(stringDecrypt("", 82))
        }
    }

    /**
     * Built on first use, this holds the permission names handed to DialogBuilder.
     */
    private val permissions by lazy {
        arrayOf(
            stringDecrypt("", 82)
        )
    }

    private fun navigateBack(view: View) {
        onBackPressed()
    }

    private fun requestFloatPermission(view: View) {
        val request = DialogBuilder(this)
        val list = DialogBuilder.asArrayList(permissions)
        // Each wanted permission is added to the request's own list unless containsPermission
        // already finds it there, so the list holds no duplicates before the request is made.
        val permissionList = request.permissionList as ArrayList<String>
        if (!list.isEmpty()) {
            val size = list.size
            var i = 0
            while (i < size) {
                val permission = list[i] as String
                i++
                if (DialogBuilder.containsPermission(permissionList, permission)) {
                    continue
                }
                permissionList.add(permission)
            }
        }
        // NotificationDispatcher(10, this) is the callback that receives the outcome of the
        // request.
        request.request(NotificationDispatcher(10, this))
    }

    private fun showFloat(view: View) {
        // The same value is used for both x and y, so the window sits with no offset from its
        // gravity anchor.
        val offset = 0
        val context: Context = this.context
        val builder: FloatBuilder
        if (context is Activity) {
            builder = FloatBuilder(context)
        } else {
            builder = FloatBuilder(context)
        }
        val config = builder.config as FloatConfig
        val invokeView = StatelessItemDispatcher(17)
        config.layoutId = R.layout.window_simulate_liuhai_ping
        config.invokeView = invokeView
        config.immersionStatusBar = true
        config.showPattern = FloatShowPattern.ALL_TIME
        config.sidePattern = FloatSidePattern.RESULT_HORIZONTAL
        config.floatTag = stringDecrypt("", 82)
        config.dragEnable = false
        config.hasEditText = false
        // 49 is Gravity.TOP (48) combined with CENTER_HORIZONTAL (1), so together with widthMatch
        // the window spans the width at the top of the screen.
        config.gravity = 49
        config.offsetPair = Pair(offset, offset)
        config.widthMatch = true
        config.heightMatch = false
        config.floatAnimator = null
        config.displayHeight = StatelessItemDispatcher(18)
        config.callbacks = NotchFloatCallbacks(2)
        val builderContext = builder.context as Context
        // If no layout is set, creation fails. CURRENT_ACTIVITY creates the window directly, but
        // that branch is not taken because ALL_TIME is set above. Granted overlay permission also
        // creates it directly. An Activity context defers creation to PermissionFragment, and any
        // other context fails.
        if (config.layoutId == null && config.layoutView == null) {
            builder.failCreate("")
        } else if (config.showPattern == FloatShowPattern.CURRENT_ACTIVITY) {
            builder.createFloat()
        } else if (FileUtils.canDrawOverlays(builderContext)) {
            builder.createFloat()
        } else if (builderContext is Activity) {
            // Hand the builder to the fragment that is added below
            PermissionFragment.pendingBuilder = builder
            builderContext.fragmentManager.beginTransaction()
                .add(PermissionFragment(0), builderContext.localClassName)
                .commitAllowingStateLoss()
        } else {
            builder.failCreate("")
        }
        val receiverContext: Context = this.context
        val callback = NotificationDispatcher(20, false)
        // The receiver from a previous click is unregistered before it is replaced, so pressing
        // the button again does not leave two receivers registered.
        floatReceiver?.let { receiverContext.unregisterReceiver(it) }
        val receiver = ActionReceiver(1, callback)
        floatReceiver = receiver
        // The listener is set before registerReceiver, so the callback already has it by the time
        // any broadcast can arrive.
        callback.listener = FloatActionListener(this)
        val filter = IntentFilter()
        filter.addAction(NotificationDispatcher.decodeHexXor(""))
        filter.addAction(NotificationDispatcher.decodeHexXor(""))
        filter.addAction(NotificationDispatcher.decodeHexXor(""))
        filter.addAction(NotificationDispatcher.decodeHexXor(""))
        filter.addAction(NotificationDispatcher.decodeHexXor(""))
        receiverContext.registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        // Releases the receiver registered by the last showFloat call, if there is one.
        floatReceiver?.let { context.unregisterReceiver(it) }
        super.onDestroy()
    }

    companion object {

        /**
         * Turns each pair of characters into one byte, high nibble first, from their positions in
         * a lookup string, ignoring any odd trailing character. It then applies a chained XOR: the
         * first byte is XORed with 11, and each later byte with the previous output and keyChar
         * xor 0x3e. With keyChar 82 that key is 0x6C, so raw bytes 0x20 and 0x10 give 0x2B, then
         * 0x2B xor 0x10 xor 0x6C = 0x57. Any exception, including input under two characters
         * leaving no byte at index 0, prints the trace and returns an empty string.
         */
        @JvmStatic
        fun stringDecrypt(cipherString: String, keyChar: Int): String {
            return try {
                val len = cipherString.length / 2
                val gzip = ByteArray(len)
                for (i in 0 until len) {
                    val i2 = i * 2
                    gzip[i] =
                        ("".indexOf(
                            cipherString.toCharArray()[i2]
                        ) shl 4 or "".indexOf(cipherString.toCharArray()[i2 + 1])).toByte()
                }
                val global = 11
                val key = keyChar xor 0x3e
                var k: Byte = (gzip[0].toInt() xor global).toByte()
                gzip[0] = k
                // Each output feeds the next step through k, so one wrong input byte changes every
                // byte after it.
                for (i in 1 until len) {
                    k = (k.toInt() xor gzip[i].toInt() xor key).toByte()
                    gzip[i] = k
                }
                String(gzip, charset(""))
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        // Static forwarders to the instance handlers
        @JvmStatic
        fun onNavigationClick(activity: SimulateLiuHaiPingActivity, view: View) {
            activity.navigateBack(view)
        }

        @JvmStatic
        fun onPermissionClick(activity: SimulateLiuHaiPingActivity, view: View) {
            activity.requestFloatPermission(view)
        }

        @JvmStatic
        fun onViewIgnored(view: View) {
            // Forwards to a no-op, so clicks routed here have no effect.
            ignoreView(view)
        }

        @JvmStatic
        fun onShowFloatClick(activity: SimulateLiuHaiPingActivity, view: View) {
            activity.showFloat(view)
        }

        // Intentionally does nothing
        private fun ignoreView(view: View) {}

    }

}
