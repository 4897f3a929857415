/*
 * Builds a log message naming a document-start script. Kind 0 reports the script as skipped
 * because it is unsupported, and any other kind reports it as injected.
 */
package webview

import scripts.DocumentStartScript

class DocumentStartScriptLog(
    val script: DocumentStartScript,
    val kind: Int,
) : () -> String {
    override fun invoke(): String =
        when (kind) {
            0 -> "DOCUMENT_START_SCRIPT not supported, skipping: ${script.name}"
            else -> "injected document-start script: ${script.name}"
        }
}
