/*
 * While isEnabled is set, each receiver passed to reportCrash is recorded, and its throwable is
 * forwarded as a FensaTix report only when g0_2.c() returns true; isTracked answers whether an
 * object was recorded.
 */
package fensatix

import com.bumptech.glide.f_2
import com.bumptech.glide.g_2
import com.facebook.g0_2

import crashreport.ReportType

import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    @JvmField
    val sTrackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmField
    var isEnabled: Boolean = false

    @JvmStatic
    fun reportCrash(receiver: Any, throwable: Throwable?) {
        if (isEnabled) {
            sTrackedObjects.add(receiver)
            if (g0_2.c()) {
                f_2.s(throwable)
                g_2.e(throwable, ReportType.FensaTix).b()
            }
        }
    }

    @JvmStatic
    fun isTracked(obj: Any): Boolean {
        return sTrackedObjects.contains(obj)
    }
}
