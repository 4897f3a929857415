/*
 * Runs one of two jobs for a stored timestamp. Kind 0 passes the timestamp to Kk.a. Any other kind
 * looks up an advertiser ID from g_2 and asks the "app" Graph path for its
 * auto_event_setup_enabled field. It then saves that flag with the timestamp through f0_2.a.m and
 * finally clears f0_2.c.
 */
package app.dispatch2

import android.os.Bundle
import app.dispatch4.GraphRequestHelper
import com.facebook.f0_2
import com.facebook.internal.g_2
import com.facebook.internal.y_2
import com.facebook.p_2
import com.inmobi.media.Kk
import crash.ErrorReporter

/** Task bound to a timestamp; [kind] selects what is run with it. */
class AutoEventSetupTask(
    @JvmField val time: Long,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Kk.a(time)
            else -> {
                // Everything below is skipped when ErrorReporter marks f0_2 as disabled. Inside,
                // any Throwable is handed to ErrorReporter instead of escaping run.
                if (!ErrorReporter.isDisabled(f0_2::class.java)) {
                    try {
                        if (f0_2.f.a()) {
                            val appSettings = y_2.k(p_2.b(), false)
                            // Work goes on only when settings for p_2.b() exist and their g flag
                            // is set. Otherwise control drops straight to clearing f0_2.c.
                            if (appSettings != null && appSettings.g) {
                                var advertiserID: String? = null
                                val attributionIdentifiers = g_2.b(p_2.a())
                                if (attributionIdentifiers != null && attributionIdentifiers.a() != null) {
                                    advertiserID = attributionIdentifiers.a()
                                }
                                // With no advertiser ID, no request is built or sent.
                                if (advertiserID != null) {
                                    val bundle = Bundle()
                                    bundle.putString("advertiser_id", advertiserID)
                                    bundle.putString("fields", "auto_event_setup_enabled")
                                    val request = GraphRequestHelper.newGraphRequest(
                                        null,
                                        "app", null
                                    )
                                    request.d = bundle
                                    val response = request.c()
                                    val responseJSON = response.b_4
                                    if (responseJSON != null) {
                                        val eventSetupData = f0_2.g
                                        // A response without this key counts as false.
                                        eventSetupData.d = responseJSON.optBoolean("auto_event_setup_enabled", false)
                                        // The task's own timestamp is saved with the flag before
                                        // the record is handed to f0_2.a.m.
                                        eventSetupData.a = time
                                        f0_2.a.m(eventSetupData)
                                    }
                                }
                            }
                        }
                        // This is reached on every path that throws nothing, including the early
                        // exits above. A caught Throwable skips it and leaves f0_2.c as it was.
                        f0_2.c.set(false)
                    } catch (e: Throwable) {
                        ErrorReporter.report(f0_2::class.java, e)
                    }
                }
            }
        }
    }

}
