/*
 * Builds a log message from a list. Kind 0 reports its size, and any other kind prints one entry
 * per line.
 */
package webview

class ScriptFileLog(
    val files: List<*>,
    val kind: Int,
) : () -> String {
    override fun invoke(): String =
        when (kind) {
            0 -> "installed ${files.size} document-start scripts"
            else -> "Start picking best file from:\n${files.joinToString("\n")}"
        }
}
