/*
 * Adapts a fixed view into a one-argument function: kinds 0 and 1 hand the view and an xi_2
 * argument to Xn, and any other kind treats the argument as a Context.
 */
package app.dispatch2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.inmobi.media.Xn
import com.inmobi.media.xi_2
import kotlin.jvm.functions.Function1

class ViewFunction(private val view: View, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // A wrong argument type throws ClassCastException here.
            0 -> return Xn.b(view, p1 as xi_2)
            1 -> return Xn.a(view, p1 as xi_2)
            else -> {
                // Wraps the view in a FrameLayout that fills its parent
                val ctx = p1 as Context
                val frameLayout = FrameLayout(ctx)
                frameLayout.addView(view, ViewGroup.LayoutParams(-1, -1))
                return frameLayout
            }
        }
    }
}
