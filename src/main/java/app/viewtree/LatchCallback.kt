/*
 * Holds one target object, chosen by the constructor used, and offers overridable hooks that
 * return null or false or do nothing by default. The success, failure and cancel listeners each
 * count the target down, so they only work when the target is a CountDownLatch, as built by the
 * Int constructor with 2.
 */
package app.viewtree

import android.os.Build
import android.os.Bundle
import android.view.View
import app.compat.LegacyViewTarget
import app.label.LabelDataMapper
import app.provider.App
import app.provider.CallbackAdapter
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.CountDownLatch

open class LatchCallback<T> : OnSuccessListener<T>, OnFailureListener, OnCanceledListener {

    constructor(cmd: Int) {
        // Command 2 gives a one-count latch that the first listener callback releases; any other
        // value wraps this object in a CallbackAdapter.
        target = when (cmd) {
            2 -> CountDownLatch(1)
            else -> CallbackAdapter(this)
        }
    }

    constructor(labelDataMapper: LabelDataMapper) : this(labelDataMapper as Any)

    constructor(target: Any) {
        this.target = target
    }

    constructor(view: View) {
        // API 30 and above get a ViewTargetApi30 holding the view; older releases use
        // LegacyViewTarget.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewTargetApi30(view)
            controller.view = view
            target = controller
        } else {
            this.target = LegacyViewTarget(view)
        }
    }

    val target: Any

    open fun getItem(index: Int): App? {
        return null
    }

    open fun getRoot(index: Int): App? {
        return null
    }

    open fun onCommand(command: Int, key: Int, value: Bundle?): Boolean {
        return false
    }

    open fun onEvent(id: Int, item: App?, key: String?, extras: Bundle?) {
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(o: T?) {
        (target as CountDownLatch).countDown()
    }
}
