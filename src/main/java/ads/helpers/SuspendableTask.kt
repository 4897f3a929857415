/*
 * Runs a suspend body inside a traced call that installs scope state first and turns every failure
 * into one of the loader's exception types.
 */
package ads.helpers

import ads_mobile_sdk.au0
import ads_mobile_sdk.dt0
import ads_mobile_sdk.ed3
import ads_mobile_sdk.ev0
import ads_mobile_sdk.g23
import ads_mobile_sdk.it0
import ads_mobile_sdk.pt0
import ads_mobile_sdk.pu0
import ads_mobile_sdk.td3
import ads_mobile_sdk.vu0

import failures.LoadFailure

import java.util.concurrent.CancellationException

interface SuspendableTask {
    val scope: vu0

    suspend fun invokeBody(): Any?

    suspend fun executeSuspend(): Any? {
        val caller = ed3.a(pu0.CUI_NAME_SIGNAL, emptyList<Any>(), true)
        caller.use {
            try {
                // Assigned before invokeBody, so this value is already set while the body runs.
                ed3.a().e().t = g23(scope, null, 6)
                val v = invokeBody() as LoadResult

                if (v is pt0) {
                    td3.a(v, false)
                }
                return v
            } catch (exception: Throwable) {
                // Every throwable goes to caller.b first. PassThroughException is rethrown
                // unchanged and never reaches caller.a.
                caller.b(exception)
                if (exception is PassThroughException) {
                    throw exception
                } else {
                    caller.a(exception)
                    // LoadFailure becomes ev0 and CancellationException becomes dt0. au0 is
                    // rethrown as is, and anything else is wrapped in it0.
                    if (exception is LoadFailure) {
                        throw ev0(exception)
                    } else if (exception is CancellationException) {
                        throw dt0(exception)
                    } else if (exception is au0) {
                        throw exception
                    }
                    throw it0(exception)
                }
            }
        }
    }
}
