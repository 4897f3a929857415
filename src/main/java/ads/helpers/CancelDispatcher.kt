package ads.helpers

import ads_mobile_sdk.of0

import android.content.DialogInterface

import com.facebook.internal.p0_2

/** Forwards a dialog cancel to [of0] when [kind] is 0, otherwise cancels the [p0_2] target. */
class CancelDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface?) {
        when (kind) {
            // A target whose type does not match its kind throws ClassCastException only when the
            // dialog is cancelled.
            0 -> of0.b(target as of0, di)
            else -> (target as p0_2).cancel()
        }
    }
}
