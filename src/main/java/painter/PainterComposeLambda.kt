/*
 * Restart lambda that keeps captured arguments and replays one of two calls with a composer. The
 * constructor used sets mode: 0 for the m9.h_2 request form and 1 for the two-function form. The
 * fields are shared between the modes, so contentFn and paramsFn hold different types depending on
 * mode, and invoke casts them back. Both calls set bit 0 of changedFlags, and the incoming flags
 * argument is ignored.
 */
package painter

class PainterComposeLambda : (p0.q_2, Int) -> Unit {
    val mode: Int
    val modelFn: Function1<*, *>
    val painterParams: b1.p_2
    /**
     * Typed Any? because it holds a Function1 in mode 1 and the request in mode 0.
     */
    val contentFn: Any?
    val paramsFn: Any?
    val changedFlags: Int

    constructor(
        modelFn: Function1<*, *>,
        painterParams: b1.p_2,
        contentFn: Function1<*, *>,
        paramsFn: Function1<*, *>,
        changedFlags: Int
    ) {
        this.mode = 1
        this.modelFn = modelFn
        this.painterParams = painterParams
        this.contentFn = contentFn
        this.paramsFn = paramsFn
        this.changedFlags = changedFlags
    }

    /**
     * In this form contentFn stores the request and paramsFn stores the contentScale, so invoke
     * must cast them to those types.
     */
    constructor(
        request: m9.h_2,
        painterParams: b1.p_2,
        modelFn: Function1<*, *>,
        contentScale: y1.h_2,
        changedFlags: Int
    ) {
        this.mode = 0
        this.contentFn = request
        this.painterParams = painterParams
        this.modelFn = modelFn
        this.paramsFn = contentScale
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: p0.q_2, flags: Int) {
        if (mode == 0) {
            com.bumptech.glide.e_2.a(
                contentFn as m9.h_2,
                painterParams,
                paramsFn as y1.h_2,
                composer,
                changedFlags or 1
            )
        } else {
            // Only the mode 1 branch passes the flags through p0.b_2.j before the call.
            val changedValue = p0.b_2.j(changedFlags or 1)
            androidx.compose.ui.viewinterop.a_2.a(
                modelFn,
                painterParams,
                contentFn as Function1<*, *>,
                paramsFn as Function1<*, *>,
                composer,
                changedValue
            )
        }
    }
}
