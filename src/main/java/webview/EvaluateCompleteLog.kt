/*
 * Supplies a fixed log message reporting that JavaScript evaluation finished.
 */
package webview

object EvaluateCompleteLog : () -> String {
    override fun invoke(): String = "evaluate js complete"
}
