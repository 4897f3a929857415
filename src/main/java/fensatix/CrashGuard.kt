/*
 * While isEnabled is set, each receiver passed to reportCrash is recorded, and its throwable is
 * forwarded as a crash-shield report only when the Facebook SDK auto-logs app events; isTracked answers whether an
 * object was recorded.
 */
package fensatix

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData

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
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                ExceptionAnalyzer.execute(throwable)
                InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
            }
        }
    }

    @JvmStatic
    fun isTracked(obj: Any): Boolean {
        return sTrackedObjects.contains(obj)
    }
}
