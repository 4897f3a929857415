package flowabort

import java.util.concurrent.CancellationException

/** Thrown by a collector that needs no more elements; owner tells whose abort it is. */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable = this
}
