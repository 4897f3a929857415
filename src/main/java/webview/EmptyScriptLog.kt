/*
 * Supplies a fixed log message for refusing to evaluate empty JavaScript.
 */
package webview

object EmptyScriptLog : () -> String {
    override fun invoke(): String = "can't evaluate js: js is empty"
}
