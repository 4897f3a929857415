/*
 * Maps a load result to a status by its type. A failure that wraps a CancellationException becomes
 * CANCELLED, and codes 7 and 3 become NOT_FOUND and NO_FILL. Any other code or type becomes ERROR.
 */
package ads.helpers

import ads_mobile_sdk.qt0
import ads_mobile_sdk.st0
import ads_mobile_sdk.vt0
import ads_mobile_sdk.wt0
import ads_mobile_sdk.xl0

import java.util.concurrent.CancellationException

object ResultMapper {
    fun toStatus(result: LoadResult): xl0 = when (result) {
        is vt0 -> xl0.FILL
        is wt0 -> xl0.TIMEOUT
        is qt0 -> {
            if (result.c is CancellationException) {
                xl0.CANCELLED
            } else {
                xl0.EXCEPTION
            }
        }
        is st0 -> {
            when (result.c.v()) {
                7 -> xl0.NOT_FOUND
                3 -> xl0.NO_FILL
                else -> xl0.ERROR
            }
        }
        else -> xl0.ERROR
    }
}
