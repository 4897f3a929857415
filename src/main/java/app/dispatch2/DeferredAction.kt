/*
 * Wraps one of three deferred calls as a no-argument function. Kinds 0 and 1 forward their stored
 * objects to overloads of Wl.a. Kind 2 copies new values into a Density and re-registers its
 * listener when the slot or key changed. Each constructor packs its arguments into fixed slots
 * that invoke reads back in the order each call expects.
 */
package app.dispatch2

import app.render.CallbackHolder
import app.state.Density
import app.state.ValueSlot
import com.inmobi.media.Wl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class DeferredAction private constructor(
    private val kind: Int,
    private val target: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?
) : Function0<Any?> {

    constructor(
        c1: XmlPullParser,
        d: Wl,
        e: ArrayList<*>,
        g: Ref.ObjectRef<*>,
        f: ArrayList<*>
    ) : this(0, c1, d, e, g, f)

    /**
     * Stores e in arg2, g in arg3 and f in arg4, and invoke passes them back as arg4, arg3, arg2,
     * so Wl.a gets them in the constructor's order f, g, e.
     */
    constructor(
        c1: XmlPullParser,
        d: Wl,
        f: Ref.BooleanRef,
        g: Ref.BooleanRef,
        e: ArrayList<*>
    ) : this(1, c1, d, e, g, f)

    constructor(c1: Density, d: ValueSlot, e: String, f: Any?, g: Array<Any?>) : this(2, c1, d, e, g, f)

    override fun invoke(): Any? {
        when (kind) {
            0 -> return (Wl.a(
                target as XmlPullParser?,
                arg1 as Wl?,
                arg2 as ArrayList<*>?,
                arg3 as Ref.ObjectRef<*>?,
                arg4 as ArrayList<*>?
            ))
            1 -> return (Wl.a(
                target as XmlPullParser?,
                arg1 as Wl?,
                arg4 as Ref.BooleanRef?,
                arg3 as Ref.BooleanRef?,
                arg2 as ArrayList<*>?
            ))
            else -> {
                val c1 = target as Density
                val d = arg1 as ValueSlot
                val e = arg2 as String
                val g = arg3 as Array<Any?>
                val f = arg4
                // The slot is compared by identity and the key by equality, while value and extras
                // are overwritten on every call.
                val diff = c1.slot !== d
                if (diff) {
                    c1.slot = d
                }
                val diff1 = c1.key != e
                if (diff1) {
                    c1.key = e
                }
                c1.value = f
                c1.extras = g
                // A changed slot or key invalidates the current listener, so it is dropped and registered again
                val listener = c1.listener
                // For example, a new key with the same slot drops the listener and refreshes,
                // while a changed value alone keeps it.
                if (listener != null && (diff || diff1)) {
                    (listener as CallbackHolder).removeListener()
                    c1.listener = null
                    c1.refresh()
                }
                return Unit
            }
        }
    }
}
