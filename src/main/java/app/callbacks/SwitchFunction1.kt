/*
 * Runs a one-argument action chosen by kind, first casting the argument to the type that kind
 * expects. A mismatched argument therefore throws before any work is done. Kind 0 logs a
 * data-store corruption and returns an empty preferences value. Kinds 1 to 15 forward the argument
 * to static helpers and return their results. Kinds 16, 17 and 20 change the passed setup object
 * in place. Several other kinds label a semantics receiver, and a few only perform the cast.
 */
package app.callbacks

import android.os.Build
import android.util.Log
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.A3
import com.inmobi.media.B1
import com.inmobi.media.J2
import com.inmobi.media.Sh
import com.inmobi.media.Ug
import com.inmobi.media.Xf
import com.inmobi.media.af_2
import com.inmobi.media.eh_2
import com.inmobi.media.fh_2
import com.inmobi.media.h6_2
import com.inmobi.media.nk_2
import com.inmobi.media.pi_2
import com.inmobi.media.v7_2
import com.inmobi.media.xi_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.r_2
import com.moloco.sdk.internal.ortb.model.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity
import ads3.DelegatingCallbacks
import activity.BackCallback
import billing.util.IconLoader
import client.ClientSetupBlock
import client.HttpClientSetup
import androidx.datastore.core.CorruptionException as DataStoreMigrationException
import headers.HeadersScope
import network.PrimaryPlugin
import network.SecondaryPlugin
import network.TrackSelectionParams
import serialization.JsonSettings
import sessions.PreferencesFactory
import ui.SemanticsHelpers
import ui.SemanticsReceiver
import java.lang.ref.WeakReference
import org.json.JSONObject

/** Single-argument callback whose behaviour is selected by [kind]. */
class SwitchFunction1(val kind: Int) : (Any?) -> Any? {

    /**
     * Every DelegatingCallbacks owner maps to kind 21, the header branch. The owner itself is not
     * kept.
     */
    constructor(@Suppress("UNUSED_PARAMETER") owner: DelegatingCallbacks) : this(21)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The corruption is logged rather than rethrown, and PreferencesFactory.EMPTY is
            // returned in its place.
            val exception = p1 as DataStoreMigrationException
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
            PreferencesFactory.EMPTY
        }
        1 -> {
            A3.a(p1 as J2)
        }
        2 -> {
            B1.a(p1 as AppSetIdInfo)
        }
        3 -> {
            Sh.a(p1 as J2)
        }
        4 -> {
            Ug.a(p1 as String)
        }
        5 -> {
            Ug.b(p1 as String)
        }
        6 -> {
            Xf.a(p1 as WeakReference<*>)
        }
        7 -> {
            af_2.a(p1 as Map.Entry<*, *>)
        }
        8 -> {
            eh_2.a(p1 as fh_2)
        }
        9 -> {
            // The cast is to a non-null Int, so a null argument fails here.
            h6_2.a(p1 as Int)
        }
        10 -> {
            nk_2.a(p1 as J2)
        }
        11 -> {
            pi_2.a(p1 as xi_2)
        }
        12 -> {
            pi_2.a(p1 as JSONObject)
        }
        13 -> {
            pi_2.c(p1 as xi_2)
        }
        14 -> {
            pi_2.b(p1 as xi_2)
        }
        15 -> {
            v7_2.a(p1 as pi_2)
        }
        16 -> {
            val value = p1 as HttpClientSetup
            // Both plugins get their own ClientSetupBlock of kind 0 and are installed primary
            // first. The call returns Unit.
            value.install(PrimaryPlugin.plugin, ClientSetupBlock(0))
            value.install(SecondaryPlugin.plugin, ClientSetupBlock(0))
            Unit
        }
        17 -> {
            val value = p1 as TrackSelectionParams
            // The chained value is cast to String before the assignment, so a non-String value
            // throws and uiLanguage stays unchanged.
            value.uiLanguage = (com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2.a.value as com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2).a.value as String
            Unit
        }
        18 -> {
            // Kinds 18 and 19 behave identically. A non-null argument goes straight to r_2.c, and
            // null is replaced by the value held in r_2.a.
            val value = p1 as d_2?
            if (value != null) {
                r_2.c(value)
            } else {
                r_2.c(r_2.a.value as d_2)
            }
        }
        19 -> {
            val value = p1 as d_2?
            if (value != null) {
                r_2.c(value)
            } else {
                r_2.c(r_2.a.value as d_2)
            }
        }
        20 -> {
            val value = p1 as JsonSettings
            // Both flags are set on the passed settings object, which is changed in place rather
            // than copied.
            value.isLenient = true
            value.ignoreUnknownKeys = true
            Unit
        }
        21 -> {
            val value = p1 as HeadersScope
            val release = Build.VERSION.RELEASE
            IconLoader.applyHeaders(value, null)
            Unit
        }
        22 -> {
            val value = p1 as SemanticsReceiver
            // The content description and the test tag carry the same label, so accessibility
            // services and UI tests find the element by one string.
            SemanticsHelpers.setContentDescription(value, "Watermark Overlay")
            SemanticsHelpers.setTestTag(value, "Watermark Overlay")
            Unit
        }
        23 -> {
            val value = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            // Kinds 23 to 25 only check the argument's type and return Unit. A wrong type or null
            // fails the cast.
            Unit
        }
        24 -> {
            val value = p1 as String
            Unit
        }
        25 -> {
            val value = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
            Unit
        }
        26 -> {
            val value = p1 as BackCallback
            val activityRef = FullscreenWebviewActivity.i
            // A back press is answered with a debug log only and is otherwise ignored.
            MolocoLogger.debug("FullscreenWebviewActivity", "Back press detected, but disabled")
            Unit
        }
        27 -> {
            val value = p1 as SemanticsReceiver
            SemanticsHelpers.setContentDescription(value, "Ad Badge")
            SemanticsHelpers.setTestTag(value, "Ad Badge")
            Unit
        }
        28 -> {
            val value = p1 as SemanticsReceiver
            // Kinds 22, 27, 28 and the else branch differ only in the label they apply.
            SemanticsHelpers.setContentDescription(value, "rewarded_countdown_timer")
            SemanticsHelpers.setTestTag(value, "rewarded_countdown_timer")
            Unit
        }
        else -> {
            // Every kind above 28 and every negative kind ends up here.
            val value = p1 as SemanticsReceiver
            SemanticsHelpers.setContentDescription(value, "rewarded_countdown_timer_custom")
            SemanticsHelpers.setTestTag(value, "rewarded_countdown_timer_custom")
            Unit
        }
    }
}
