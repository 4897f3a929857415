/*
 * Wraps a parser, a Wl handler and a shared found flag as a no-argument function; kind 0 runs
 * Wl.b, every other kind runs Wl.a, and the result is returned.
 */
package app.dispatch2

import com.inmobi.media.Wl
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

/** Parser step; [kind] selects which [Wl] routine is run. */
class ParserCallback(
    @JvmField val parser: XmlPullParser,
    @JvmField val handler: Wl,
    @JvmField val found: Ref.BooleanRef,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Wl.b(parser, handler, found)
            else -> Wl.a(parser, handler, found)
        }
    }
}
