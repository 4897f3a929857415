/*
 * Wraps a MediaCache in a zero-argument function whose result depends on kind: the cache itself, a
 * CacheEntryStore built from its dispatcher provider and storage, a text report of current
 * holders, or a new coroutine scope on the cache's dispatcher.
 */
package app.cache

import app.cache2.CacheEntryStore
import app.cache2.MediaCache
import w20.CoroutineBuilders
import w20.CoroutineUtils

class CacheLambda(val manager: MediaCache, val kind: Int) : Function0<Any> {

    private fun cacheInfo(): String =
        synchronized(manager.lock) {
            buildString {
                append("Holder stat:")
                if (manager.holders.isEmpty()) {
                    append("\n No active holds")
                } else {
                    manager.holders.forEach { (path, tags) ->
                        append("\nFile: $path\nHolders: [${tags.joinToString()}]")
                    }
                }
            }
        }

    override fun invoke(): Any =
        when (kind) {
            0 -> manager
            1 -> CacheEntryStore(manager.dispatcherProvider, manager.storage)
            2 -> cacheInfo()
            else -> CoroutineUtils.createScope(CoroutineBuilders.createJob() + manager.dispatcherProvider.dispatcher())
        }
}
