package app.media

import android.webkit.WebView

/**
 * Injects scripts into an ad's web view and keeps the names of the web message listeners it
 * registered there, so they can be removed when the view is released.
 */
class MediaRendererFactory(@JvmField val webView: WebView) {
    @JvmField
    val messageListenerNames: MutableSet<String> = LinkedHashSet()
}
