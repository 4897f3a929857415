/*
 * Counts the latch down once per call, whether or not an error is passed.
 */
package calrazo

import java.util.concurrent.CountDownLatch

class LatchCountDownCallback(
    val latch: CountDownLatch,
    val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        latch.countDown()
    }
}
