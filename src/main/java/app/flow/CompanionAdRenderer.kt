/*
 * Combines several flows into one stream of merged arrays, and prunes a media cache directory by
 * scoring files against a retention tier. combineAll launches one collector per source, and each
 * collector sends indexed values into a shared channel. It keeps the latest value per index and
 * calls merge only once every source has produced a value. cleanup picks a tier from the stored
 * weight and scores each idle file by age, usage frequency and size. It deletes files under the
 * tier's threshold, logs the count and then clears the in-memory entry map.
 */
package app.flow

import app.flow.c_2
import app.cache2.CacheTiers
import app.cache2.CleanupCompletedMessage
import app.cache2.CleanupReasonMessage
import app.cache2.MediaCache
import app.cache2.RetentionPolicy
import app.listeners.CacheFileFilter
import app.ripple.IndicationLambda
import com.facebook.appevents.o
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.g0_2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import messages.DeletionLog

class CompanionAdRenderer {
    @Suppress("UNCHECKED_CAST")
    public final suspend fun <T, R> CoroutineScope.combineAll(sources: Array<out Flow<T>>, empty: () -> Array<T?>?, merge: suspend FlowCollector<R>.(Array<T>) -> Unit, collector: FlowCollector<R>) {
        val size = sources.size
        if (size == 0) {
            return
        }
        val results = arrayOfNulls<Any>(size)
        // The sentinel marks slots that have not received a value yet, so a first arrival can be
        // told apart from a real null value.
        results.fill(c_2.c)
        val channel = Channel<IndexedValue<Any?>>(size)
        // The counter starts at the number of sources and is shared with every launched collector.
        val collectedCount = AtomicInteger(size)
        for (i in 0..< size) {
            launch(block = g0_2(sources, i, collectedCount, channel, null) as suspend CoroutineScope.() -> Unit)
        }
        // tag identifies the current batch, versions records the last batch in which each slot was
        // written, and remaining counts the slots still holding the sentinel.
        var tag = 1.toByte()
        val versions = ByteArray(size)
        var remaining = size
        while (true) {
            // Updates are read in batches; a second value from the same source ends the batch.
            var event = channel.receiveCatching().getOrNull() ?: break
            while (true) {
                val idx = event.index
                val oldValue = results[idx]
                results[idx] = event.value
                if (oldValue === c_2.c) {
                    remaining--
                }
                // With two sources whose values a and b are both queued, a fills slot 0 (remaining
                // 1) and b fills slot 1 (remaining 0). The channel is then empty, so merge
                // receives [a, b] once. A queued second value for slot 0 would overwrite a and end
                // the batch early.
                if (versions[idx] == tag) {
                    break
                }
                versions[idx] = tag
                event = channel.tryReceive().getOrNull() ?: break
            }
            // No merge happens until every slot has left the sentinel state.
            if (remaining == 0) {
                val tmp = empty.invoke()
                if (tmp == null) {
                    collector.merge(results as Array<T>)
                } else {
                    (results as Array<T?>).copyInto(tmp)
                    collector.merge(tmp as Array<T>)
                }
            }
            // Advancing the tag makes every slot eligible again in the next batch.
            tag = (tag + 1).toByte()
        }
    }

    /**
     * Deletion only touches files that pass the filter, are not in use and have readable metadata.
     * When listFiles returns null, completion is still logged with zero and the entry map is still
     * cleared.
     */
    public suspend fun cleanup(policies: CacheTiers, cache: MediaCache) {
        val logger = cache.logger
        if (policies.policies.items.isEmpty()) {
            logger.log(TAG, CleanupReasonMessage.SKIPPED)
            return
        }
        val snapshot = cache.storage.store.current()
        // Pick the tier whose range holds the current weight, or the highest tier when none is known.
        val policy: RetentionPolicy?
        if (snapshot == null) {
            // The highest weightB wins; on ties the earlier policy stays, because only a strictly
            // larger value replaces it.
            val it = policies.policies.items.iterator()
            if (!it.hasNext()) {
                policy = null
            } else {
                var first = it.next() as RetentionPolicy
                while (it.hasNext()) {
                    val next = it.next() as RetentionPolicy
                    if (first.weightB.compareTo(next.weightB) < 0) {
                        first = next
                    }
                }
                policy = first
            }
        } else {
            val weight = snapshot.weight
            // The range is half-open, so with tiers [0,10) and [10,20) a weight of 10 selects the
            // second tier.
            policy = policies.policies.items.firstOrNull { policies1 -> policies1.weightB <= weight && weight < policies1.weightC }
        }
        if (policy == null) {
            cache.logger.log(TAG, IndicationLambda(snapshot, 5))
            return
        }
        val ref = Ref.IntRef()
        val files = cache.dir.listFiles(CacheFileFilter(cache, 1))
        if (files != null) {
            for (file in files) {
                // The in-use map is read under the cache's lock, and files currently held open are
                // skipped.
                val inUse = synchronized(cache.inUseLock) {
                    cache.inUseFiles.get(file.path) != null
                }
                if (inUse) {
                    continue
                }
                val metadata = cache.entryStore.value.readMetadata(file)
                if (metadata == null) {
                    continue
                }
                // The age in milliseconds since creation is scored by the tier's TTL rule.
                val a = policy.maxTtlMs.score(System.currentTimeMillis() - metadata.createdAt.time)
                val store = policy.minFrequency
                val d = metadata.usageFrequency
                var total: Double
                // A zero target would divide by zero, so frequency then adds nothing. Otherwise
                // the ratio is clamped to 0..1 and scaled: frequency 3 with target 6 and weight
                // 0.4 gives 0.2.
                if (store.targetCount == 0L) {
                    total = 0.0
                } else {
                    total = (d / store.targetCount).coerceIn(0.0, 1.0) * store.weight
                }
                val mimeType = metadata.mimeType
                var local: String?
                if (mimeType == null) {
                    local = null
                } else {
                    // Only the part before the slash is kept, so video/mp4 becomes video. A null
                    // type, or one without a slash, uses the image size rule.
                    val slash = mimeType.indexOf('/')
                    if (slash == -1) {
                        local = null
                    } else {
                        local = mimeType.substring(0, slash)
                    }
                }
                val a3 = if ("video" == local) {
                    policy.maxVideoSizeBytes.score(metadata.sizeBytes)
                } else {
                    policy.maxImageSizeBytes.score(metadata.sizeBytes)
                }
                // Files scoring below the tier threshold are removed.
                if (a + total + a3 < policy.weightA) {
                    ref.element++;
                    MediaCache.storeOf(cache).delete(file)
                    o.g(file)
                    cache.logger.log(TAG, DeletionLog(1, file))
                }
            }
        }
        // The counter is logged after the loop, including zero when nothing was removed.
        cache.logger.log(TAG, CleanupCompletedMessage(ref, 0))
        val entryStore = cache.entryStore.value
        // Clearing under the store's lock drops every in-memory entry, not only those of deleted
        // files.
        synchronized(entryStore.lock) {
            entryStore.entries.clear()
        }
    }

    private companion object Companion {

        public const val TAG: String = "MediaFileCacheManager"

    }
}
