package app.callbacks

import android.app.Activity
import app.theme.MarketLauncher
import app.update.UpdateController

/**
 * Kind 18: the in-app update check started from the update dialog. When Play starts no update
 * flow, the app's market page opens instead, as for a type 1 update without a url.
 */
class UpdateCheckCallback(
    @JvmField val controller: UpdateController,
    @JvmField val activity: Activity,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int
) {
    fun onUpdateNotStarted() {
        if (activity.isFinishing) {
            return
        }
        MarketLauncher.openMarketOrFallback(activity, activity.applicationContext.packageName, "self", "update")
    }
}
