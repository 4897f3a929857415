/*
 * Routes one two-argument callback to one of many behaviours, picked by the case number fixed at
 * construction and applied to the stored target. Each branch casts the target and both arguments
 * to its own types and either changes that target or hands data on: it may log, emit into a
 * channel, append headers, queue nodes, or record changed state. Most branches return Unit. Case 0
 * returns an Int count, case 15 returns a Long delay, and cases 1 and 2 return whatever their
 * delegate returns. Cases 12, 13 and the default share one set-scanning pattern over changed-state
 * notifications, and no state is kept between calls beyond the target.
 */
package app.flow

import android.content.res.Resources
import app.core.TaggedHolder
import channels.MergeChannel
import channels.OutboundChannel
import channels.ProducerChannel
import client.HeaderRules
import com.facebook.applinks.a_2
import com.inmobi.media.Z5
import com.inmobi.media.cb_2
import com.moloco.sdk.internal.MolocoLogger
import containers.ObjectVector
import containers.SetView
import coroutines.ChildLink
import coroutines.JobBase
import coroutines.JobHandle
import coroutines.JobKey
import coroutines.ResumableContinuation
import coroutines.threadcontext.ScopedCoroutine
import runnables.dispatch.DownloadManagerSpec
import geometry.PackedOffset
import headers.AdInterface
import http.RequestState
import requests.OutgoingRequest
import retrypolicy.DelayScope
import retrypolicy.RetryRequestScope
import runtime.AdCachePlacementStore
import runtime.LoopState
import runtime.NodeLifecycle
import runtime.RecomposeLoop
import runtime.RuntimeErrors
import runtime.TrackingEvents
import sets.RecentSearchViewHolder
import sets.SetDefaults
import snapshots.StateSnapshot
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.SwitchableInvoker
import snapshots.TrackedState
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument function whose behaviour is selected by [caseId], applied to [target].
 */
public class SwitchFunction(
    val target: Any?,
    val caseId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Casts are unchecked against the case number, so pairing a case with the wrong receiver or
     * argument types fails at the first cast rather than later.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseId) {
        // Checks one element of the emitting context against the collecting context and threads an
        // Int count through successive calls: a matching element adds one, a mismatching non-Job
        // element sets the count to Int.MIN_VALUE.
        0 -> {
                val collector = target as CheckedCollector
                var intValue = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                // The Job element is handled separately: it matches when the emitter's nearest
                // non-scoped ancestor is exactly the collecting job.
                if (key === JobKey.instance) {
                    val collectJob = collectElement as JobHandle?
                    var emissionParent = element as JobHandle?
                    var parentFound: Any? = null
                    // Climbs past scoped coroutines to the first real parent job of the emitter.
                    while (emissionParent != null) {
                        // Stops at the collecting job itself or at the first job that is not a
                        // ScopedCoroutine, so scoped wrappers between the emitter and the
                        // collector do not count as a different coroutine.
                        if (emissionParent === collectJob || emissionParent !is ScopedCoroutine) {
                            parentFound = emissionParent
                            break
                        }
                        val scoped = emissionParent as ScopedCoroutine
                        val handle = JobBase.parentHandleRef.get(scoped) as ChildLink?
                        if (handle != null) {
                            emissionParent = handle.parent
                            continue
                        }
                        // A scoped job with no parent link ends the climb with null, which only
                        // matches when the collecting context has no Job at all.
                        emissionParent = null
                    }
                    // Any other ancestor means the value was emitted from a different coroutine
                    // than the one collecting, which this check rejects outright.
                    if (parentFound !== collectJob) {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + parentFound + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // The count grows only when the collecting context also holds a Job, so a Job
                    // present on one side only adds nothing.
                    if (collectJob != null) {
                        intValue++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE keeps the result far below zero, so later increments cannot
                    // bring it back to a small non-negative count.
                    intValue = Int.MIN_VALUE
                } else {
                    intValue++
                }
                Integer.valueOf(intValue)
            }
        // Cases 1 and 2 simply forward the string and map to the receiver's static helper and
        // return its result.
        1 -> Z5.a(target as Z5, p1 as String, p2 as Map<*, *>)
        2 -> cb_2.a(target as cb_2, p1 as String, p2 as Map<*, *>)
        3 -> {
                val downloader = target as TaggedHolder
                val retryScope = p1 as RetryRequestScope
                val request = p2 as OutgoingRequest
                // Logs the retry count and URL taken from the retry scope; case 4 does the same
                // under a different tag.
                MolocoLogger.info("ChunkedMediaDownloader", "Retry attempt #" + retryScope.retryCount + " for " + retryScope.request.url)
                Unit
            }
        4 -> {
                val downloader = target as a_2
                val retryScope = p1 as RetryRequestScope
                val request = p2 as OutgoingRequest
                MolocoLogger.info("LegacyMediaDownloader", "Retry attempt #" + retryScope.retryCount + " for " + retryScope.request.url)
                Unit
            }
        5 -> {
                val producer = target as ProducerChannel<*>
                val file = p1 as File
                val streamStatus = p2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f_2
                // Pairs the file with its stream status into one event and pushes it into the
                // producer's outbound side.
                val event = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2(file, streamStatus)
                (producer as OutboundChannel).emitItem(event)
                Unit
            }
        6 -> {
                val controller = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                val start = p1 as PackedOffset
                val end = p2 as PackedOffset
                val packed = start.packed
                // Only the start offset is used; each pixel coordinate is truncated to an Int and
                // then divided by the screen density, e.g. x = 301.7 px at density 2.0 gives 301 /
                // 2.0 = 150.5.
                val x = PackedOffset.unpackX(packed).toInt() / Resources.getSystem().displayMetrics.density
                val y = PackedOffset.unpackY(packed).toInt() / Resources.getSystem().displayMetrics.density
                val position = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(x, y)
                // Stores the converted position on the controller, replacing any earlier one.
                controller.j = position
                Unit
            }
        7 -> {
                val tapHandler = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2
                val firstTap = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2
                val secondTap = p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2
                val companionController = tapHandler.b
                companionController.j = firstTap
                // The tap position is always stored, but a click is only fired when the handler's
                // e field is an r_2; then the custom onClick wins and the controller's b call is
                // the fallback.
                if (tapHandler.e is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2) {
                    val onClick = tapHandler.c
                    if (onClick != null) {
                        onClick.invoke()
                    } else {
                        companionController.b(firstTap)
                    }
                }
                Unit
            }
        8 -> {
                val linearController = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2
                val button = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val buttonType = p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
                // Passes the button first and its type second to the linear controller.
                linearController.e(button)
                linearController.d(buttonType)
                Unit
            }
        9 -> {
                val requestState = target as RequestState
                val key = p1 as String
                val values = p2 as List<*>
                // Appends every value under the same key, so repeated keys accumulate rather than
                // replace; case 10 does the same on a different builder.
                requestState.headerBuilder.appendAll(key, values as Iterable<*>)
                Unit
            }
        10 -> {
                val builder = target as AdInterface
                val name = p1 as String
                val values = p2 as List<*>
                builder.appendAll(name, values as Iterable<*>)
                Unit
            }
        11 -> {
                val dispatcher = target as DownloadManagerSpec
                (p1 as Int)
                // The Int first argument is cast but never used; only the type of the second
                // argument decides what happens.
                if (p2 is NodeLifecycle) {
                    val node = p2 as NodeLifecycle
                    // The node set is created lazily on the first lifecycle node and kept on the
                    // dispatcher for later calls.
                    var nodeSet = dispatcher.nodeSet as RecentSearchViewHolder?
                    if (nodeSet == null) {
                        val capacity = SetDefaults.defaultCapacity
                        nodeSet = RecentSearchViewHolder()
                        dispatcher.nodeSet = nodeSet
                    }
                    nodeSet.include(node)
                    (dispatcher.nodeQueue as ObjectVector<Any?>).append(node)
                }
                // These checks are independent ifs, so a value of more than one of these types
                // gets every matching treatment in order.
                if (p2 is AdCachePlacementStore) {
                    dispatcher.handleEntry(p2 as AdCachePlacementStore)
                }
                if (p2 is TrackingEvents) {
                    (p2 as TrackingEvents).release()
                }
                Unit
            }
        12 -> {
                val loop = target as RecomposeLoop
                val changedSet = p1 as Set<*>
                val snapshot = p2 as StateSnapshot
                var continuation: Any? = null
                // Changed states and the waiting continuation are read and written under the
                // loop's lock, but the continuation is resumed only after the lock is released.
                synchronized(loop.stateLock) {
                    // Changes are recorded only while the loop state is Idle or later in its
                    // ordering; otherwise the notification is dropped.
                    if ((loop.stateFlow.value as LoopState).compareTo(LoopState.Idle) >= 0) {
                        val changed = loop.changedStates
                        if (changedSet is SetView) {
                            val scatter = (changedSet as SetView).backing
                            val elements = scatter.elements
                            val metadata = scatter.metadata
                            // If metadata has fewer than two words, lastGroup is negative and
                            // nothing is scanned.
                            val lastGroup = metadata.size - 2
                            if (lastGroup >= 0) {
                                var group = 0
                                // Each metadata word covers eight slots, one byte each; a byte below 0x80 marks a full slot.
                                while (true) {
                                    var word = metadata[group]
                                    if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                        // Groups before the last scan all 8 slots; for the last
                                        // group, group - lastGroup is 0, its inverse is -1, and
                                        // ushr 31 gives 1, so only 7 slots are scanned.
                                        val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0..<slots) {
                                            if ((word and 255L) < 128L) {
                                                // Element index is the group times eight plus the
                                                // slot, e.g. group 2, slot 3 gives index 19.
                                                val item = elements[(group shl 3) + slot]
                                                // Items that are not tracked states are always kept;
                                                // tracked ones are kept only if read with flag 1.
                                                if (item !is TrackedState || (item as TrackedState).wasReadIn(1)) {
                                                    changed.add(item)
                                                }
                                            }
                                            // Shifting by one byte brings the next slot's metadata
                                            // to the low bits.
                                            word = word shr 8
                                        }
                                        // A partial group only happens at the last group, so this
                                        // ends the scan there.
                                        if (slots != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            // Plain sets take the same keep rule through ordinary iteration.
                            for (item in changedSet) {
                                if (item !is TrackedState || (item as TrackedState).wasReadIn(1)) {
                                    changed.add(item)
                                }
                            }
                        }
                        // The continuation is only taken after all changes are recorded, so the
                        // resumed loop sees them.
                        continuation = loop.takeAwaitingContinuation()
                    }
                    Unit
                }
                // Resuming outside the lock means the woken code does not run while the loop's
                // lock is held.
                if (continuation != null) {
                    (continuation as ResumableContinuation<Unit>).resumeWith(Result.success(Unit))
                }
                Unit
            }
        13 -> {
                val channel = target as MergeChannel<Any?>
                val changedSet = p1 as Set<*>
                val snapshot = p2 as StateSnapshot
                // Submits the whole changed set once, as soon as one item qualifies under flag 4;
                // the rest are not checked.
                if (changedSet is SetView) {
                    val scatter = (changedSet as SetView).backing
                    val elements = scatter.elements
                    val metadata = scatter.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        // Each metadata word covers eight slots, one byte each; a byte below 0x80 marks a full slot.
                        while (true) {
                            var word = metadata[group]
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0..<slots) {
                                    if ((word and 255L) < 128L) {
                                        val item = elements[(group shl 3) + slot]
                                        // Returning here avoids submitting the same set once per
                                        // qualifying item.
                                        if (item !is TrackedState || (item as TrackedState).wasReadIn(4)) {
                                            channel.submit(changedSet)
                                            return Unit
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (slots != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                } else {
                    val iterable = changedSet as Iterable<*>
                    if (iterable is Collection<*>) {
                        // An empty collection returns at once without building an iterator.
                        if (iterable.isEmpty()) {
                            return Unit
                        }
                    }
                    val iterator = iterable.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            return Unit
                        }
                        val item = iterator.next()
                        // Same keep rule as the scatter path; reaching the end with no qualifying
                        // item returns without submitting.
                        if (item !is TrackedState || (item as TrackedState).wasReadIn(4)) {
                            break
                        }
                    }
                    channel.submit(changedSet)
                }
                Unit
            }
        14 -> {
                val sink = target as com.moloco.sdk.internal.o
                val key = p1 as String
                val values = p2 as List<String>
                // Content-Length and Content-Type are skipped entirely and never reach the sink.
                if (key == "Content-Length") {
                    Unit
                } else {
                    if (key == "Content-Type") {
                        Unit
                    } else {
                        // Headers in this set are sent once per value, so two values produce two
                        // sink calls with the same key.
                        if (HeaderRules.separateValueHeaders.contains(key)) {
                            for (value in values) {
                                sink.invoke(key, value)
                            }
                        } else {
                            // Other headers are joined into one value, e.g. Cookie [a=1, b=2]
                            // becomes "a=1; b=2" while Accept [x, y] becomes "x,y".
                            val separator = if (key == "Cookie") "; " else ","
                            sink.invoke(key, values.joinToString(separator))
                        }
                        Unit
                    }
                }
            }
        15 -> {
                val baseDelay = target as Function2<Any?, Any?, Any?>
                val delayScope = p1 as DelayScope
                val attempt = p2 as Int
                val reply = delayScope.response
                var retryAfterMillis: Long? = null
                if (reply != null) {
                    val headerValues = reply.headerValues()
                    if (headerValues != null) {
                        // Only a whole-number Retry-After is used; anything toLongOrNull cannot
                        // parse leaves the override at null.
                        val retryAfter = headerValues["Retry-After"]
                        if (retryAfter != null) {
                            val seconds = retryAfter.toLongOrNull()
                            if (seconds != null) {
                                retryAfterMillis = seconds * 1000
                            }
                        }
                    }
                }
                // The result is the larger of the base delay and the server hint, e.g. base 2000
                // ms with Retry-After "5" gives max(2000, 5000) = 5000.
                maxOf((baseDelay.invoke(delayScope, attempt) as Number).toLong(), retryAfterMillis ?: 0L)
            }
        else -> {
                // Adds the changed set to a pending slot without locking: null holds one set, a
                // Set is widened to a two-item list, and a List gets the new set appended.
                val observer = target as SwitchableInvoker
                val changedSet = p1 as Set<*>
                val snapshot = p2 as StateSnapshot
                val pending = observer.pendingChanges
                while (true) {
                    val current = pending.get()
                    val collection: Collection<*>
                    if (current == null) {
                        collection = changedSet as Collection<*>
                    } else {
                        if (current is Set<*>) {
                            collection = listOf(current, changedSet)
                        } else {
                            if (current !is List<*>) {
                                // Any other stored value reaches the runtime failure call instead
                                // of being merged.
                                RuntimeErrors.fail("Unexpected notification")
                            }
                            // Builds a new list rather than changing the stored one, so a failed
                            // swap leaves the pending value untouched.
                            collection = (current as Collection<Any?>) + listOf(changedSet)
                        }
                    }
                    do {
                        // On a failed swap the inner loop retries with the same merged value while
                        // the slot still holds current; once another thread changes it, the outer
                        // loop re-reads it and rebuilds the merge.
                        if (pending.compareAndSet(current, collection)) {
                            if (observer.flushPending()) {
                                // A dispatch is only requested when flushPending reports true, so
                                // several quick notifications can share one dispatched task.
                                observer.dispatcher.invoke(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2(observer, 29))
                            }
                            return Unit
                        }
                    } while (pending.get() === current)
                }
            }
        }
    }
}
