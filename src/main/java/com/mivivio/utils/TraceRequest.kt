/*
 * Builds a JSON report and hands it to TraceRequestTask for a background upload. The report holds
 * a per-install identifier, the package name, a resource string, several OS and device build
 * fields, and the app version code and name. The identifier is kept in shared preferences and
 * created from a random UUID when missing, so uploadActive and getDeviceId give the same value
 * across runs. uploadActive is throttled through lastCallTime, a single unsynchronized field on
 * this singleton.
 */
package com.mivivio.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.yausername.youtubedl_android.StringFog
import java.security.MessageDigest
import java.util.UUID
import kotlin.text.Charsets
import org.json.JSONObject

object TraceRequest {
    /**
     * Epoch milliseconds of the last call that passed the throttle; starting at 0 lets the first
     * call through.
     */
    private var lastCallTime: Long = 0
    private val SAVE_NAME = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val KEY_UUID = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val SECRET_KEY = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun uploadActive(context: Context) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip calls made less than a second after the previous one
        if (currentTimeMillis - lastCallTime < 1000) {
            return
        }
        // Recorded before any work, so a call that later fails still blocks further calls for one
        // second.
        lastCallTime = currentTimeMillis
        try {
            val params = JSONObject()
            val str = getUUId(context)
            val str2 = context.packageName
            val string = ResMgr.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Null build fields are replaced by a decoded default, because JSONObject.put with a
            // null value drops the key instead of storing it.
            val str3 = if (Build.VERSION.RELEASE != null) Build.VERSION.RELEASE else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val str4 = if (Build.BRAND != null) Build.BRAND else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val str5 = if (Build.MODEL != null) Build.MODEL else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val str6 = if (Build.CPU_ABI != null) Build.CPU_ABI else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            // Stays -1 when the package lookup throws, so the report is still sent with that
            // marker as the version code.
            var i = -1
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                i = if (Build.VERSION.SDK_INT >= 28) {
                    // The long version code is narrowed with toInt, which keeps only its low 32
                    // bits.
                    packageInfo.longVersionCode.toInt()
                } else {
                    packageInfo.versionCode
                }
            } catch (e: Exception) {
                Log.e(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e)
            }
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str2)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), string)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), i)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str3)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str4)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str5)
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str6)
            var str7: String? = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            try {
                str7 = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e2: Exception) {
                Log.e(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e2)
            }
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), str7)
            // The token is derived from the same id and package name that go into the body.
            // execute returns at once, and network failures are handled inside the task, not by
            // the catch below.
            TraceRequestTask(params.toString(), generateBearerToken(str, str2)).execute(*arrayOfNulls(0))
        } catch (e3: Exception) {
            Log.e(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()), e3)
        }
    }

    @JvmStatic
    fun getDeviceId(context: Context): String {
        return getUUId(context)
    }

    private fun getUUId(context: Context): String {
        var uuid = loadData(context)
        // Both a missing value and an empty stored value cause a new id to be generated.
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString().replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()).toRegex(), "")
        }
        // Written back even when it was just loaded; apply queues the write without blocking.
        saveData(context, uuid)
        return uuid
    }

    private fun loadData(context: Context): String? {
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences(SAVE_NAME, 0).getString(KEY_UUID, null)
    }

    private fun saveData(context: Context, str: String?) {
        val edit = context.getSharedPreferences(SAVE_NAME, 0).edit()
        edit.putString(KEY_UUID, str)
        edit.apply()
    }

    private fun generateBearerToken(str: String, str2: String): String {
        // The hash input is id, then package name, then the secret key; changing the order changes
        // the token.
        val sb = "$str$str2$SECRET_KEY"
        val md5 = md5(sb)
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + md5
    }

    private fun md5(str: String): String {
        // The digest algorithm is named by a decoded string. Each result byte is formatted with a
        // decoded pattern and the pieces are joined with no separator.
        val digest = MessageDigest.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf())).digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { java.lang.String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it) }
    }
}
