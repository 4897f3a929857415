/*
 * Supplies a fixed log message for skipping web message listeners when they are unsupported.
 */
package webview

object UnsupportedWebMessageLog : () -> String {
    override fun invoke(): String = "WEB_MESSAGE_LISTENER not supported, skipping"
}
