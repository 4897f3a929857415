/*
 * Supplies a fixed log message announcing a URL load through javascript:.
 */
package webview

object LoadUrlViaJsLog : () -> String {
    override fun invoke(): String = "loading url via javascript:"
}
