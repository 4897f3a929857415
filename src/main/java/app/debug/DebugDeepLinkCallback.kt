package app.debug

import analytics.FacebookDeepLinkHelper
import android.net.Uri
import app.ads4.IdCallback
import app.delegate.DramaAppDelegate
import com.facebook.internal.u_2

/**
 * Kind 21: on a device whose advertising id is in the remote debug list, the debug drama id stands
 * as the pending Facebook deep link, which the landing screen opens as open.app/open_drama.
 */
class DebugDeepLinkCallback(
    @JvmField val delegate: DramaAppDelegate,
    @JvmField val gaids: Set<String>,
    @JvmField val dramaId: String?,
    @JvmField val kind: Int
) : IdCallback {
    override fun onIdReady(idRecord: u_2) {
        val gaid = idRecord.b as String?
        val matched = gaid != null && gaids.contains(gaid)
        DramaAppDelegate.logger.info("setFacebookDeeplinkDebug, gaid matched: $matched")
        if (matched) {
            FacebookDeepLinkHelper.deepLinkUri = Uri.parse("https://open.app/open_drama?drama_id=$dramaId")
        }
    }
}
