/*
 * Serves as a reflective reference to DocumentStartScript.source, reading it by casting the
 * receiver, which must be a DocumentStartScript.
 */
package webview

import kotlin.jvm.internal.PropertyReference1Impl
import scripts.DocumentStartScript

object SourceProperty : PropertyReference1Impl(
    DocumentStartScript::class.java,
    "source",
    "getSource()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as DocumentStartScript).source
}
