/*
 * Produces an object from the stored context according to kind. Kinds 0 and 1 pass the context and
 * two different data-store paths to the same helper and validate the result before returning it.
 * Kinds 2 and 3 hand the context to a single helper each. Any other kind builds a player bound to
 * the main looper.
 */
package app.callbacks

import android.content.Context
import android.os.Looper
import app.billing.AppHelper
import player.PlayerBuilder
import util.StateChecks

/** Context-bound factory whose product is selected by [kind]. */
class SwitchFunction0(val context: Context, val kind: Int) : () -> Any? {
    /**
     * Any kind outside 0 to 3, including a negative one, falls through to the player builder.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val value = android.support.v4.media.session.b_2.N(context, "firebaseSessions/sessionConfigsDataStore.data")
            DataStoreFiles.validate(value)
            value
        }
        1 -> {
            val value = android.support.v4.media.session.b_2.N(context, "firebaseSessions/sessionDataStore.data")
            DataStoreFiles.validate(value)
            value
        }
        2 -> {
            com.inmobi.media.q_2.a(context)
        }
        3 -> {
            AppHelper.API_VERSION(context)
        }
        else -> {
            val value = PlayerBuilder(context)
            val mainLooper = Looper.getMainLooper()
            // The looper may only be changed before the builder has been built.
            StateChecks.checkState(!value.buildCalled)
            value.looper = mainLooper
            // The looper is assigned before build, so the built player uses the main looper.
            value.build()
        }
    }
}
