/*
 * Opens a URL or Uri by asking each handler in handlers, in list order, whether it can handle it,
 * and only the first match runs. When none matches, it picks a fallback by scheme. For http and
 * https it runs a DispatchRunnable on the dispatcher's executor. When there is no scheme it logs
 * the Uri and reports ClickHandler.invalidUri. Any other scheme goes to UrlChecks.openUri, and
 * that result is passed to the callback.
 */
package app.ad

import android.content.Context
import android.net.Uri
import app.billing.DispatchRunnable
import app.common2.MultiHandler
import app.dispatch4.GraphRequestHelper
import app.holder.MultiTypeHolder
import app.logging.ArrayHelper
import app.url.ClickHandler
import app.url.LinkRouter
import app.url.UriCallback
import app.url.UrlCallback
import app.url.UrlChecks
import app.urihandler.HttpUriHandler
import app.urihandler.IntentUriHandler
import app.urihandler.UriHandler
import java.util.concurrent.ExecutorService

object UriLauncher {

    @JvmField
    val dispatcher = MultiTypeHolder(19)
    @JvmField
    val httpHandler: HttpUriHandler
    @JvmField
    val intentHandler: IntentUriHandler
    @JvmField
    val handlers: List<UriHandler>

    init {
        val multiHandler = MultiHandler(5)
        httpHandler = HttpUriHandler(multiHandler, dispatcher)
        intentHandler = IntentUriHandler(multiHandler, GraphRequestHelper(18))
        // Order matters, because launchUri stops at the first handler whose canHandle returns
        // true. The third handler is built with no arguments.
        handlers = listOf(httpHandler, intentHandler, HttpUriHandler())
    }

    @JvmStatic
    fun launchUrl(context: Context, url: String, callback: UrlCallback?) {
        // Converts the string with UrlChecks.toUri and then follows the same handler order as
        // launchUri.
        launchUri(context, UrlChecks.toUri(url), callback)
    }

    @JvmStatic
    fun launchUri(context: Context, uri: Uri, callback: UriCallback?) {
        for (handler in handlers) {
            if (handler.canHandle(uri)) {
                handler.handle(context, uri, callback)
                return
            }
        }

        // Fallback logic if no specific handler could handle it
        val holder = dispatcher
        if (uri.scheme == "http" || uri.scheme == "https") {
            // The background task receives the application context rather than the context that
            // was passed in.
            val appContext = context.applicationContext
            (holder.executor as ExecutorService).execute(DispatchRunnable(27, holder, appContext, uri, callback))
        } else if (uri.scheme == null) {
            // For example, a value such as "page.html", with no scheme, ends up here.
            ArrayHelper.logFormatted("IntentLauncher", "launch - Invalid uri: %s", true, uri)
            LinkRouter.notifyResult(ClickHandler.invalidUri, callback)
        } else {
            LinkRouter.notifyResult(UrlChecks.openUri(context, uri.toString()), callback)
        }
    }
}
