// Stands in for the GMA next-gen SDK's WebView warm-up step (ads_mobile_sdk, not served): it reads the default user agent once.
package ads_mobile_sdk

import android.content.Context
import android.webkit.WebSettings
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class et0(private val context: Context, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        return try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: RuntimeException) {
            null
        }
    }
}
