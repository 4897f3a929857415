/*
 * Uses an id to choose one of five behaviours that work on three captured values. Two branches
 * forward to static helpers, one adds request headers, one ties cleanup to a lifecycle, and the
 * last turns an open HttpURLConnection into a response object. The secondary constructors choose
 * ids 2 and 4 and place their arguments in the captured slots, where those branches cast them
 * back.
 */
package app.dispatch2

import android.os.Build

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Fa
import com.inmobi.media.Pc
import com.inmobi.media.je_2
import com.moloco.sdk.internal.services.b0_2
import com.moloco.sdk.internal.services.init.e_2
import com.moloco.sdk.internal.services.t_2
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.f_2

import d20.o

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import w20.g2_2

import billing.util.m_2

class HttpResponseMapper(
    val captured: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val id: Int
) : Function1<Any?, Any?> {

    constructor(
        initService: e_2,
        httpReq: b0_2,
        mediationInfo: MediationInfo,
        provider: t_2
    ) : this(httpReq, mediationInfo, provider, 2)

    constructor(
        callContext: CoroutineContext,
        requestData: z10.d_2,
        requestContent: g20.c_2,
        body: k20.d_2
    ) : this(callContext, requestData, body, 4)

    override fun invoke(p: Any?): Any? {
        when (id) {
            0 -> {
                return Fa.a(captured as Fa, captured2 as String, captured3 as g2_2, p as Throwable?)
            }
            1 -> {
                return Pc.a(captured as Pc, captured2 as je_2, captured3 as AdMetaInfo, p as InMobiNative)
            }
            2 -> {
                // Adds the mediation headers and the app bundle header
                val httpReq = captured as b0_2
                val meta = captured2 as MediationInfo
                val provider = captured3 as t_2
                val requestBuilder = p as o
                val os = android.os.Build.VERSION.RELEASE
                m_2.c(requestBuilder, meta)
                // The mediation headers are added first; then one specific bundle id is replaced
                // by another before it is sent, and every other value passes through unchanged.
                val bundle2 = provider.a.let { if (it == "com.example.demo2") "com.example.sampleapp" else it }
                requestBuilder.x("X-Moloco-App-Bundle", bundle2)
                return Unit
            }
            3 -> {
                val lifecycleOwner = captured as androidx.lifecycle.x_2
                val view = captured2 as s4.d_2
                val detachListener = captured3 as Function1<Any?, Any?>
                p as p0.i0_2
                // The same reference is given to the lifecycle observer and to the returned
                // object, so both work on one shared slot.
                val cleanupDetach = Ref.ObjectRef<Any?>()
                val lifecycleCleanup = s4.a_2(0, cleanupDetach, view, detachListener)
                lifecycleOwner.getLifecycle().a(lifecycleCleanup)
                val unobserve = f_2(lifecycleOwner, lifecycleCleanup, cleanupDetach, 1)
                return unobserve
            }
            else -> {
                // Builds the response data from the connection's status, body and headers
                val ioDispatcher = captured as CoroutineContext
                val version = captured2 as z10.d_2
                val body = captured3 as k20.d_2
                val urlConn = p as HttpURLConnection
                val statusCode = urlConn.responseCode
                val statusText = urlConn.responseMessage
                // A null reason phrase falls back to the instance registered for the code in q,
                // and a code with no entry gets the text Unknown Status Code.
                val statusLine = if (statusText != null) d20.w_2(statusCode, statusText)
                else (d20.w_2.q.get(statusCode) as d20.w_2?) ?: d20.w_2(statusCode, "Unknown Status Code")

                val content: io.ktor.utils.io.t_2 = when {
                    // Status codes equal to i.b or e.b get empty content, and the connection's
                    // streams are never opened.
                    listOf(d20.w_2.i.b, d20.w_2.e.b).contains(statusCode) -> io.ktor.utils.io.s_2.b
                    else -> {
                        // Falls back to the error stream when the input stream cannot be opened
                        val inputStream = try { urlConn.inputStream } catch (ex: IOException) { urlConn.errorStream }
                        // A null stream also yields empty content; otherwise the stream is wrapped
                        // in an 8192-byte buffer, unless it is already buffered, and paired with
                        // ioDispatcher.
                        inputStream?.let { stream ->
                            val buffered = if (stream is BufferedInputStream) stream else BufferedInputStream(stream, 8192)
                            val sourceFlow = i20.a_2.a
                            val source = h30.b_2(buffered)
                            q20.d_2(source, ioDispatcher)
                        } ?: io.ktor.utils.io.s_2.b
                    }
                }

                // HttpURLConnection reports the status line under a null key, which becomes an
                // empty string and is filtered out. Other names are lowercased with Locale.ROOT,
                // so Content-Type becomes content-type whatever the device locale, and names that
                // differ only in case collapse into the later entry.
                val headers = urlConn.headerFields.mapKeys { it.key?.lowercase(Locale.ROOT) ?: "" }
                    .filterKeys { it.isNotBlank() }
                val kType = d20.v_2.d
                val responseHeaders = d20.p_2(headers, 0)
                if (version.f.d(z10.e_2.a) != null) {
                    throw ClassCastException()
                }

                return z10.g_2(statusLine, body, responseHeaders, kType, content, ioDispatcher)
            }
        }
    }
}
