/*
 * Base activity that wraps its context with LocaleUtils, turns on edge-to-edge display and keeps
 * itself in the AdsManagerRunnable activity set from onCreate until onDestroy. A map of state
 * survives configuration changes through the non-configuration instance, and entries with null
 * values are dropped on each save and restore. Runnables queued in pendingTasks run on the main
 * looper after a resume. A single-use callback receives the result of the permission request.
 */
package com.welvelix.common.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import host.AdsManagerRunnable
import app.dialog.DialogHostDelegate
import app.dialog.ExtraMapHolder
import app.core3.AppLogger
import app.util.DeviceUtils
import app.util.LocaleUtils
import java.util.function.Consumer

abstract class ThinkActivity : AppCompatActivity() {
    /**
     * Registered as a field initializer, which happens before the activity starts, as AndroidX
     * requires. The callback is cleared after one delivery, so a later result cannot reach a stale
     * consumer.
     */
    @JvmField
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        callback?.accept(result)
        callback = null
    }
    @JvmField
    var attachedContext: Context? = null
    @JvmField
    var callback: Consumer<Any?>? = null
    /**
     * Carried across configuration changes by onRetainCustomNonConfigurationInstance and
     * onRestoreInstanceState.
     */
    @JvmField
    var savedState: HashMap<String, Any?>? = HashMap()
    @JvmField
    var paused = false
    @JvmField
    val pendingTasks = ArrayList<Runnable>()
    @JvmField
    val fragmentHelper = DialogHostDelegate(supportFragmentManager, this, this)

    /**
     * Starts from the base context's configuration but keeps the caller's uiMode and orientation,
     * so only those two fields of the override take effect.
     */
    override fun applyOverrideConfiguration(configuration: Configuration?) {
        if (null != configuration) {
            val uiMode = configuration.uiMode
            val orientation = configuration.orientation
            configuration.setTo(baseContext.resources.configuration)
            configuration.uiMode = uiMode
            configuration.orientation = orientation
        }
        super.applyOverrideConfiguration(configuration)
    }

    /**
     * attachedContext keeps the unwrapped context; only the superclass receives the locale-wrapped
     * one.
     */
    public final override fun attachBaseContext(j1: Context?) {
        attachedContext = j1
        super.attachBaseContext(LocaleUtils.wrapContext(j1))
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (AdsManagerRunnable.getInstance().activities as HashSet<Any>).add(this)
        LocaleUtils.applyLocale(this)

        // Transparent status bar and the default scrim behind the navigation bar, both following
        // the dark mode of the configuration.
        enableEdgeToEdge()
    }

    public override fun onDestroy() {
        (AdsManagerRunnable.getInstance().activities as HashSet<Any>).remove(this)
        super.onDestroy()
    }

    public override fun onPause() {
        paused = true
        super.onPause()
    }

    /**
     * A content layout id of 0 skips the default insets. The default getter returns a nonzero id,
     * so the insets are applied unless a subclass overrides it.
     */
    public override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        val contentLayoutId = contentLayoutId
        if (contentLayoutId == 0) {
            return
        }
        val contentView = contentView2
        if (null == contentView) {
            ThinkActivity.LOG.error(
                StringBuilder().append("getContentView() return null, class: ")
                    .append(this.javaClass.simpleName).toString(), null
            )
        } else {
            DeviceUtils.applyDefaultInsets(contentLayoutId, contentView)
        }
    }

    /**
     * Takes over the map retained by the previous instance, if there is one, and drops its
     * null-valued entries before the framework restores the bundle.
     */
    public final override fun onRestoreInstanceState(bundle: Bundle) {
        val lastCustomNonConfigurationInstance = super.getLastCustomNonConfigurationInstance() as ExtraMapHolder?
        if (lastCustomNonConfigurationInstance != null) {
            @Suppress("UNCHECKED_CAST")
            this.savedState = lastCustomNonConfigurationInstance.values as HashMap<String, Any?>?
            this.clearNonNullState()
        }
        super.onRestoreInstanceState(bundle)
    }

    public override fun onResume() {
        super.onResume()
        paused = false
        // Each pending task runs once, after onResume returns, unless the activity has paused
        // again by then; it then stays pending for the next resume.
        for (task in this.pendingTasks) {
            Handler(Looper.getMainLooper()).post {
                // The task is removed inside the posted block, after the loop has ended, so the
                // list is never changed while it is being iterated.
                if (!paused && pendingTasks.remove(task)) {
                    task.run()
                }
            }
        }
    }

    /**
     * Entries with null values are dropped before the map is handed to the next instance; a null
     * map means nothing is retained.
     */
    final override fun onRetainCustomNonConfigurationInstance(): Any? {
        return if (this.savedState == null) {
            null
        } else {
            this.clearNonNullState()
            val holder = ExtraMapHolder()
            holder.values = this.savedState
            holder
        }
    }

    final override fun setRequestedOrientation(i: Int) {
        // On API 26 and 27 this call can throw IllegalStateException for a non-opaque activity.
        // The exception is logged and the orientation request is dropped.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            try {
                super.setRequestedOrientation(i)
                return
            } catch (e: IllegalStateException) {
                LOG.warn("Can not set orientation for non opaque activity in Android 8", e)
                return
            }
        }
        super.setRequestedOrientation(i)
    }

    /**
     * Removes every entry whose value is null. The keys are collected first because removing
     * entries while iterating keySet would throw ConcurrentModificationException.
     */
    fun clearNonNullState() {
        val mutableMap = this.savedState
        if (mutableMap != null) {
            val keysToRemove = ArrayList<String>()
            for (key in mutableMap.keys) {
                if (mutableMap[key] == null) {
                    keysToRemove.add(key)
                }
            }
            for (str in keysToRemove) {
                mutableMap.remove(str)
            }
        }
    }

    /**
     * Subclasses return 0 to skip the default insets in onPostCreate.
     */
    open val contentLayoutId: Int
        get() = 13

    fun showDialogFragment(dialogFragment: DialogFragment, tag: String?) {
        fragmentHelper.showDialogFragmentSafely(dialogFragment, tag)
    }

    /**
     * Defaults to the window's android.R.id.content view; onPostCreate logs a null result rather
     * than throwing.
     */
    open val contentView2: View?
        get() = findViewById(android.R.id.content)

    companion object {
        @JvmField
        val LOG: AppLogger = AppLogger("ThinkActivity")
    }
}
