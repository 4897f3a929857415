package ads.helpers

import ads_mobile_sdk.a9_2
import ads_mobile_sdk.al3
import ads_mobile_sdk.bn1
import ads_mobile_sdk.cn0
import ads_mobile_sdk.dh0
import ads_mobile_sdk.f63
import ads_mobile_sdk.gg0
import ads_mobile_sdk.h23
import ads_mobile_sdk.ji2
import ads_mobile_sdk.mr2
import ads_mobile_sdk.mx2
import ads_mobile_sdk.oj3
import ads_mobile_sdk.qf3
import ads_mobile_sdk.tf3
import ads_mobile_sdk.xn3
import android.app.Activity
import android.content.Context
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory
import com.google.gson.GsonBuilder
import m20.k_2
import ul.f1_2
import java.util.UUID

// Supplies the binding selected by [id].
class InstanceProvider(val id: Int) : Provider {
   public override fun get(): Any {
      when (id) {
         0 -> {
            val fingerprint = Build.FINGERPRINT
            AdRequestUtils2.checkProvidesNotNull(fingerprint)
            return fingerprint
         }
         1 -> return DefaultConfig()
         2 -> return oj3()
         3 -> {
            val uuid = UUID.randomUUID().toString()
            AdRequestUtils2.checkProvidesNotNull(uuid)
            return uuid
         }
         4 -> {
            val host = Build.HOST
            AdRequestUtils2.checkProvidesNotNull(host)
            return host
         }
         5 -> return al3()
         6 -> return LocalDefaults()
         7 -> return bn1()
         8 -> return SharedState()
         9 -> return dh0()
         10 -> return a9_2()
         11 -> return f63()
         12 -> return gg0()
         13 -> return RequestRegistry()
         14 -> {
            val contextEntry = h23(
               "",
               "",
               Context::class.java
            )
            val noArgEntry = h23(
               "",
               ""
            )
            val networkEntry = h23(
               "",
               "",
               NetworkCapabilities::class.java,
               Long::class.javaObjectType,
               Long::class.javaObjectType
            )
            val stringEntry = h23(
               "",
               "",
               String::class.java
            )
            val viewActivityEntry = h23(
               "",
               "",
               View::class.java,
               Activity::class.java
            )
            val metricsViewEntry = h23(
               "",
               "",
               DisplayMetrics::class.java,
               View::class.java
            )
            val otherEntries = arrayOfNulls<h23>(8)
            otherEntries[0] = h23(
               "",
               "",
               Array<Long>::class.java,
               Int::class.javaObjectType
            )
            otherEntries[1] = h23(
               "",
               ""
            )
            otherEntries[2] = h23(
               "",
               "",
               Context::class.java,
               Int::class.javaObjectType
            )
            val intContextBooleanEntry = h23(
               "",
               "",
               Int::class.javaObjectType,
               Context::class.java,
               Boolean::class.javaObjectType
            )
            val secondContextEntry = h23(
               "",
               "",
               Context::class.java
            )
            val thirdContextEntry = h23(
               "",
               "",
               Context::class.java
            )
            val motionEntry = h23(
               "",
               "",
               MotionEvent::class.java,
               DisplayMetrics::class.java
            )
            val secondMotionEntry = h23(
               "",
               "",
               MotionEvent::class.java,
               DisplayMetrics::class.java
            )
            otherEntries[3] = intContextBooleanEntry
            otherEntries[4] = secondContextEntry
            otherEntries[5] = thirdContextEntry
            otherEntries[6] = motionEntry
            otherEntries[7] = secondMotionEntry
            val entries: Any = f1_2.y(
               contextEntry,
               noArgEntry,
               networkEntry,
               stringEntry,
               viewActivityEntry,
               metricsViewEntry,
               *otherEntries
            )
            AdRequestUtils2.checkProvidesNotNull(entries)
            return entries
         }
         15 -> return cn0.a
         16 -> return ListenerRegistry()
         17 -> return qf3.a
         18 -> return ji2()
         19 -> return CallbackRegistry()
         20 -> return LifecycleCallbacks2()
         21 -> return tf3.a
         22 -> return StateHolder()
         23 -> return TaskRegistry()
         24 -> return mr2()
         25 -> return mx2()
         26 -> return xn3()
         27 -> return k_2.a(0, 7, null)
         28 -> return MetricsBuffer()
         else -> {
            val gson = GsonBuilder()
               .registerTypeAdapterFactory(AndroidBundleTypeAdapterFactory())
               .create()
            AdRequestUtils2.checkProvidesNotNull(gson)
            return gson
         }
      }
   }
}
