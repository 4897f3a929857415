/*
 * Supplies a fixed log message for evaluating JavaScript on a destroyed WebView.
 */
package webview

object DestroyedWebViewLog : () -> String {
    override fun invoke(): String = "can't evaluate js: WebView is destroyed"
}
