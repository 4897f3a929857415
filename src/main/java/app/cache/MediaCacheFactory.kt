/*
 * Holds process-wide mutable cache state (a volatile LocationProvider, an initialization flag,
 * helpers and config) and builds a ResourceLoader from a kind-0 CacheLambda, which returns the
 * given MediaCache, plus a fresh scope on the shared dispatcher.
 */
package app.cache

import app.cache2.MediaCache
import app.dispatch4.SharedHelpers
import cz.LocationProvider
import d00.ResourceLoader
import io.bidmachine.f2_2
import kz.Logging
import q00.AppDispatchers
import w20.CoroutineBuilders
import w20.CoroutineUtils
import java.util.concurrent.atomic.AtomicBoolean

object MediaCacheFactory {

    @Volatile
    var cache: LocationProvider? = null
    val initialized = AtomicBoolean(false)
    var scope: SharedHelpers? = null
    var sharedConfig: f2_2? = null

    fun createCache(mediaFileCacheManager: MediaCache): ResourceLoader {
        return ResourceLoader(
            CacheLambda(mediaFileCacheManager, 0),
            CoroutineUtils.createScope(CoroutineBuilders.createJob() + AppDispatchers.shared.dispatcher()),
            Logging.instance,
        )
    }
}
