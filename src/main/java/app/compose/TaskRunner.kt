/*
 * Runs one of many small, unrelated tasks, picked by taskIndex, after casting arg1 and arg2 to the
 * types that case expects. The cases cover several jobs: locating a value in a composition slot
 * table and collecting the source information above it, attaching or detaching view listeners,
 * handling HTTP/2 streams and peer settings, building enum and JSON name descriptors, releasing a
 * shared network callback, and running a work request in a database transaction. Case 16 queues a
 * new TaskRunner with index 17, so the settings listener is told from the listener queue rather
 * than under the connection locks.
 */
package app.compose

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout

import callbacks.CallbackHolder

import collection.MutableHashedSet

import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Jn
import com.inmobi.media.Kn
import com.inmobi.media.Qo
import com.inmobi.media.Ro
import com.inmobi.media.w5_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b1_2

import composition.CompositionHandle
import composition.CompositionHandleImpl
import composition.GroupArrays
import composition.SlotWrapper
import composition.StateHolder

import concurrency.TaskQueues

import constraints.ConstraintLog as ConstraintTag
import constraints.SharedNetworkCallback as NetworkState

import app.dispatch5.NetworkObserver as ConstraintController
import app.dispatch5.ConditionalPublisher as ConstraintListener

import descriptors.EnumValuesDescriptor

import http2.FrameReaderTask
import http2.Http2DataStream
import http2.Http2Session
import http2.PeerSettings
import http2.StreamErrorCode

import json.JsonFormat
import json.SerialNameHolder

import jsonsupport.SerialNames

import kinds.SerialKinds

import kotlin.jvm.internal.Ref

import kotlinx.serialization.descriptors.SerialDescriptor

import logging.Logger2

import callbacks.ConstraintStateCallback as ConstraintCallback

import observers.LifecycleWatcher

import platform.PlatformLogger

import serializers.EnumValuesSerializer
import serializers.SerializationFailure

import tasks.WorkTask

import urls.ParsedUrl

import viewtree.AttachStateWatcher

import work.WorkRequestHolder2
import app.work.scheduling.WorkSchedulers

import java.io.IOException
import java.util.UUID

/**
 * Each instance holds one deferred call. arg1 and arg2 must match the types that the taskIndex
 * branch casts to, or invoke throws ClassCastException.
 */
class TaskRunner(val taskIndex: Int, val arg1: Any?, val arg2: Any?) : Function0<Any?> {
    /**
     * Case 22: detaches listener d from controller c's tracker and stops tracking once no
     * listeners remain.
     */
    private fun removeListener(): Any? {
        val c = arg1 as ConstraintController
        val d = arg2 as ConstraintListener
        val tracker = c.tracker
        synchronized(tracker.lock) {
            // Tracking stops only when the removal actually removed d and left the set empty.
            // Because && short-circuits, removing an absent listener, or one of several, leaves
            // tracking running.
            if ((tracker.listeners as LinkedHashSet<Any?>).remove(d) &&
                (tracker.listeners as LinkedHashSet<Any?>).isEmpty()
            ) {
                tracker.stopTracking()
            }
        }
        // Returns Unit so the result fits invoke's Any? return type.
        return Unit
    }

    /**
     * Indexes 0 to 23 have their own branches; any other value, negative ones included, runs the
     * work-request branch at the end.
     */
    override fun invoke(): Any? = when(taskIndex) {
                // Case 0: returns the source information leading to the slot or node that holds d,
                // followed by the composer's parent stack trace, or an empty list.
                0 -> {
                        val c = arg1 as InstallInfoCallback
                        val d = arg2
                        val b3 = c.composer
                        val c1 = b3.slotTable
                        // When source information is not being collected, no reader is opened and
                        // the result is empty.
                        if (!b3.collectingSourceInfo) {
                            emptyList<Any?>()
                        } else {
                            val y1 = c1.openReader()

                            // Find the group, and the slot inside it, that holds d.
                            val n1 = try {
                                var n12: NodeRef? = null
                                // The label lets a slot match break out of both loops. The first
                                // group that matches, in index order, wins.
                                n@for (index in 0 until c1.groupsSize) {
                                    // A node group whose node is d, or a SlotWrapper around d,
                                    // gives a NodeRef with a null slot index. Comparison is by
                                    // identity, so an equal but distinct object does not match.
                                    if (y1.isNode(index)) {
                                        val slot = y1.node(index)
                                        if (slot === d || (slot as? SlotWrapper)?.value === d) {
                                            n12 = NodeRef(index, null)
                                            break
                                        }
                                    }
                                    val groups = y1.groups
                                    val slotStart = GroupArrays.slotStart(index, groups)
                                    val next = index + 1
                                    // The slot count is the int at offset 4 of the next group's
                                    // five-int record, or slotsSize for the last group, minus this
                                    // group's slot start. For example, 14 minus 10 gives slot
                                    // indexes 0 to 3.
                                    val slotCount =
                                        (if (next < y1.groupsSize) groups[next * 5 + 4] else y1.slotsSize) - slotStart
                                    for (slotIndex in 0 until slotCount) {
                                        val other = y1.groupGet(index, slotIndex)
                                        if (other === d || (other as? SlotWrapper)?.value === d) {
                                            n12 = NodeRef(index, slotIndex)
                                            break@n
                                        }
                                    }
                                }
                                // Null when no group or slot in the table holds d.
                                n12
                            } finally {
                                y1.close()
                            }
                            if (n1 != null) {
                                val nodeReference = n1
                                val node = if (!b3.collectingSourceInfo) {
                                    emptyList<Any?>()
                                } else {
                                    // A second reader is opened because the first was closed by
                                    // the finally block above.
                                    val y1 = c1.openReader()
                                    try {
                                        // The slot index, or null for a node match, is the
                                        // starting source information for the walk from the found
                                        // group up to the root.
                                        ComposeTreeUtils.collectParentSourceInfos(y1, nodeReference.group, nodeReference.slot)
                                    } finally {
                                        y1.close()
                                    }
                                }
                                // The walk's entries come first, then the composer's
                                // parentStackTrace entries.
                                val other = b3.parentStackTrace()
                                node + other
                            } else {
                                // When d is not found, the parent stack trace is not consulted at
                                // all.
                                val other = emptyList<Any?>()
                                other
                            }
                        } }
                    // Cases 1 to 4, 22 and 23 forward both arguments to another method and return
                    // its result unchanged.
                    1 -> Kn.a(arg1 as View, arg2 as Jn)
                            2 -> Ro.a(arg1 as View, arg2 as Qo)
                            3 -> com.inmobi.media.c_2.a(arg1 as com.inmobi.media.c_2, arg2 as w5_2)
                            4 -> com.inmobi.media.q_2.a(arg1 as Context, arg2 as com.inmobi.media.k_2)
                            5 -> {

                                        val c = arg1 as FrameLayout
                                        val d = arg2 as com.moloco.sdk.internal.c_2

                                        // When the layout is already attached, the call runs now.
                                        // Otherwise an attach-state listener built from both
                                        // objects is added and nothing else runs here.
                                        if (c.isAttachedToWindow) {
                                            com.moloco.sdk.internal.c_2.a(d, c)
                                        } else {
                                            val listener = com.moloco.sdk.internal.b_2(c, d, c)
                                            c.addOnAttachStateChangeListener(listener)
                                        }
                                        Unit }
                            // Case 6: passes the init status to the listener and returns Unit.
                            6 -> {
                                (arg1 as MolocoInitializationListener).onMolocoInitializationStatus(arg2 as MolocoInitStatus)
                                Unit
                            }
                                    // Case 7: removes the attach-state watcher from the view.
                                    7 -> {
                                        (arg1 as View).removeOnAttachStateChangeListener(arg2 as AttachStateWatcher)
                                        Unit
                                    }
                            8 -> {
                                (arg1 as androidx.lifecycle.q_2).c(arg2 as LifecycleWatcher)
                                Unit
                            }
                            9 -> {
                                val c = arg1 as String
                                        val d = arg2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
                                val c1 = d.c
                                val e1 = d.e
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader.a_2(c, c1, e1)
                            }
                                    // Case 10: detaches a child view from the container.
                                    10 -> {
                                val child = arg1 as View?
                                        val container = arg2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.x_2
                                // The child is removed only when it is non-null and its parent is
                                // exactly this container, so a repeated call, or one for a child
                                // moved elsewhere, does nothing.
                                if (child != null && child.parent === container) {
                                    container.removeView(child)
                                }
                                Unit }
                            11 -> {

                                val c = arg1 as View
                                val d = arg2 as b1_2

                                // Android throws IllegalStateException when a dead
                                // ViewTreeObserver is used, so the pre-draw listener is removed
                                // only while the observer is alive.
                                if (c.viewTreeObserver.isAlive) {
                                    c.viewTreeObserver.removeOnPreDrawListener(d)
                                }
                                Unit
                            }
                                    // Case 12: logs, marks the state true and then runs the
                                    // callback.
                                    12 -> {

                                val c = arg1 as StateHolder
                                val d = arg2 as () -> Any?


                                MolocoLogger.info(
                                    "AdWebViewRenderer",
                                    "Countdown finished - skip button is now available"
                                )
                                // The state is set before d runs, so the callback already sees
                                // true.
                                c.value = true
                                d.invoke()
                                Unit
                            }
                                // Case 13: returns the path part of the parsed URL, or an empty
                                // string.
                                13 -> {

                                val c = arg1 as ArrayList<*>
                                val d = arg2 as ParsedUrl


                                val urlString = d.url
                                var path = ""
                                // An empty list skips parsing, and the result stays an empty
                                // string.
                                if (!c.isEmpty()) {
                                    val pathStart = urlString.indexOf('/', d.scheme.name.length + 3)
                                    if (pathStart != -1) {
                                        // The path ends before the first '?' or '#'. In that
                                        // example '?' sits at 16, so the path is "/a/b". With
                                        // neither character, the path runs to the end of the
                                        // string.
                                        val pathEnd = urlString.indexOfAny(charArrayOf('?', '#'), pathStart)
                                        path = if (pathEnd == -1) {
                                            urlString.substring(pathStart)
                                        } else {
                                            urlString.substring(pathStart, pathEnd)
                                        }
                                    }
                                }
                                path }
                            14 -> {
                                (arg1 as CallbackHolder).callback = arg2 as () -> Any?
                                Unit
                            }
                            // Case 15: tells the session listener about a new stream.
                            15 -> {

                                val c = arg1 as Http2Session
                                val d = arg2 as Http2DataStream


                                try {
                                    c.listener.onNewStream(d)
                                } catch (e: IOException) {
                                    PlatformLogger.instance.log("Http2Connection.Listener failure for " + c.name, 4, e)
                                    // A failure while closing the stream with PROTOCOL_ERROR is
                                    // ignored, because the original error is already logged.
                                    try {
                                        d.close(StreamErrorCode.PROTOCOL_ERROR, e)
                                    } catch (ignored: IOException) {
                                    }
                                }
                                Unit }
                            // Case 16: applies received peer settings to the session and resizes
                            // the send windows of its open streams.
                            16 -> {
                                val c = arg1 as FrameReaderTask
                                        val d = arg2 as PeerSettings
                                val ref = Ref.ObjectRef<PeerSettings>()
                                val c1 = c.session
                                var delta: Long = 0
                                var streamsToNotify: Array<Http2DataStream>? = null
                                // The frame writer lock is taken before the session lock, and the
                                // settings ack is written while only the writer lock is still
                                // held.
                                synchronized(c1.frameWriter) {
                                    synchronized(c1) {
                                        val previous = c1.peerSettings
                                        // A fresh PeerSettings takes the previous settings first
                                        // and then d, and becomes the session's settings.
                                        val s = PeerSettings()
                                        s.merge(previous)
                                        s.merge(d)

                                        ref.element = s
                                        // Delta is the new initial window size minus the old one;
                                        // for example, 65535 growing to 131070 gives 65535.
                                        delta = s.initialWindowSize().toLong() - previous.initialWindowSize()
                                        // Streams are copied only when the window changed and some
                                        // exist, so an unchanged window or an empty session
                                        // touches no stream.
                                        if (delta != 0L && !c1.streams.isEmpty()) {
                                            streamsToNotify = c1.streams.values.toTypedArray<Http2DataStream>()
                                        }
                                        c1.peerSettings = ref.element
                                        // The listener is called later on the listener queue
                                        // through case 17, which reads the settings from the
                                        // shared ref.
                                        TaskQueues.execute(c1.listenerQueue, c1.name + " onSettings", TaskRunner(17, c1, ref))
                                    }

                                    // If writing the ack fails, the whole session is closed with
                                    // PROTOCOL_ERROR for both codes.
                                    try {
                                        c1.frameWriter.applyAndAckSettings(ref.element)
                                    } catch (e: IOException) {
                                        c1.close(StreamErrorCode.PROTOCOL_ERROR, StreamErrorCode.PROTOCOL_ERROR, e)
                                    }
                                }

                                // Streams get the window size change outside the connection lock.
                                val streams = streamsToNotify
                                // Each stream is adjusted under its own lock after the session
                                // locks are released. A negative delta lowers the allowance too.
                                if (streams != null) {
                                    for (stream in streams) {
                                        synchronized(stream) {
                                            stream.writeBytesMaximum += delta
                                            // notifyAll runs only when the window grew, waking
                                            // threads that wait on the stream's monitor.
                                            if (delta > 0L) {
                                                (stream as java.lang.Object).notifyAll()
                                            }
                                        }
                                    }
                                }
                                Unit
                            }
                            // Case 17: hands the session and the settings held in the ref to the
                            // session listener's onSettings.
                            17 -> {
                                val c = arg1 as Http2Session
                                val d = (arg2 as Ref.ObjectRef<*>).element as PeerSettings
                                c.listener.onSettings(c, d)
                                Unit
                            }
                            // Case 18: returns the overridden descriptor when one is set.
                            // Otherwise it builds one named d with one element per enum constant
                            // name, in declaration order.
                            18 -> {
                                val c = arg1 as EnumValuesSerializer
                                val d = arg2 as String

                                (c.overriddenDescriptor as EnumValuesDescriptor?) ?: run {
                                    val values = c.values as Array<Enum<*>>
                                    val descriptor =
                                        EnumValuesDescriptor(d, values.size)
                                    for (value in values) {
                                        descriptor.addElement(value.name, false)
                                    }
                                    descriptor
                                }

                            }
                            // Case 19: records a read on the handle for every element stored in
                            // the hashed set.
                            19 -> {
                                val c = arg1 as MutableHashedSet
                                        val d = arg2 as CompositionHandle


                                val array = c.elements
                                val metadata = c.metadata
                                // With fewer than two metadata words nothing is visited; a size of
                                // 4 gives lastIndex 2, so words 0, 1 and 2 are scanned.
                                val lastIndex = metadata.size - 2
                                if (lastIndex >= 0) {
                                    var slot = 0
                                    // Every metadata word holds 8 bytes; a byte below 0x80 marks a full element slot
                                    while (true) {
                                        // In the test below, each byte keeps bit 7 only when that
                                        // byte has bit 7 set and bit 0 clear. A word is skipped
                                        // when every byte passes.
                                        var slotValue = metadata[slot]
                                        // Skip words in which no slot is full
                                        if (((slotValue.inv() shl 7) and slotValue and 0x8080808080808080UL.toLong()) != 0x8080808080808080UL.toLong()) {
                                            // Only the last word may hold fewer than 8 meaningful slots
                                            val count = 8 - ((slot - lastIndex).inv() ushr 31)
                                            // For a word before lastIndex the shifted value is 0,
                                            // so count is 8. At lastIndex it is 1, so count is 7:
                                            // for slot 3 and lastIndex 3, the inverted 0 is -1,
                                            // and -1 ushr 31 gives 1.
                                            for (i in 0 until count) {
                                                if ((slotValue and 0xffL) < 128L) {
                                                    // Each metadata word covers 8 elements, so byte i of
                                                    // word slot maps to element slot times 8 plus i.
                                                    val value = array[(slot shl 3) + i]
                                                    (d as CompositionHandleImpl).recordRead(value)
                                                }
                                                // Shift to the next byte
                                                slotValue = slotValue shr 8
                                            }
                                            // A short count only happens at lastIndex, so the scan
                                            // ends there.
                                            if (count != 8) break
                                        }
                                        if (slot == lastIndex) break
                                        slot++
                                    }
                                }
                                Unit
                            }
                            // Case 20: maps each alternative serial name to the index of the
                            // element that declares it.
                            20 -> {
                                val c = arg1 as SerialDescriptor
                                val d = arg2 as JsonFormat
                                val elementNames = LinkedHashMap<String, Int>()

                                SerialNames.serialNameIndices(c, d)
                                for (i in 0 until c.elementsCount) {
                                    val elementAnnotations = c.getElementAnnotations(i)
                                    // singleOrNull returns null for zero or several
                                    // SerialNameHolder annotations, so such elements are skipped
                                    // by the continue below.
                                    val nameAnnotation =
                                        elementAnnotations.filterIsInstance<SerialNameHolder>().singleOrNull()

                                    val names = nameAnnotation?.names ?: continue

                                    for (name in names) {
                                        val kind = if (c.kind == SerialKinds.ENUM) "enum value" else "property"
                                        // Any name already mapped throws SerializationFailure,
                                        // even when the same element lists it twice. The message
                                        // says enum value or property from the descriptor kind.
                                        if (elementNames.containsKey(name)) {
                                            throw SerializationFailure(
                                                "The suggested name '$name' for $kind ${c.getElementName(i)} is already one of the names for $kind " +
                                                    "${c.getElementName(elementNames.getValue(name))} in $c"
                                            )
                                        }
                                        elementNames[name] = i
                                    }
                                }

                                // The result keeps element order; when no element has names, an
                                // empty map is returned instead.
                                if (elementNames.isEmpty()) emptyMap<String, Int>() else elementNames
                            }
                                // Case 21: drops this constraint's callback from the shared
                                // request set.
                                21 -> {
                                val c = arg1 as ConstraintCallback
                                        val d = arg2 as ConnectivityManager

                                // The shared lock keeps registration state and the cached
                                // capabilities consistent across callers.
                                synchronized(NetworkState.LOCK) {
                                    val callbacks = NetworkState.requests
                                    callbacks.remove(c)
                                    // Only when the last callback leaves is the shared network
                                    // callback unregistered and the cached capabilities cleared as
                                    // unknown.
                                    if (callbacks.isEmpty()) {
                                        Logger2.get().debug(
                                            ConstraintTag.TAG,
                                            "NetworkRequestConstraintController unregister shared callback"
                                        )
                                        d.unregisterNetworkCallback(NetworkState.INSTANCE)
                                        NetworkState.capabilities = null
                                        NetworkState.capabilitiesKnown = false
                                    }
                                }
                                Unit
                            }

                                22 -> removeListener()
                            23 -> InMobiBanner.a(arg1 as InMobiBanner, arg2 as ByteArray)

                            else -> {
                                // Every other index: runs a work task for this request id inside a
                                // database transaction, then reschedules work.
                                val c = arg1 as WorkRequestHolder2
                                        val d = arg2 as UUID
                                val workDatabase = c.workDatabase
                                val j = WorkTask(10, c, d)

                                // setTransactionSuccessful is reached only when the task returns
                                // normally, so a throwing task ends the transaction without
                                // marking it successful.
                                workDatabase.beginTransaction()
                                try {
                                    j.run()
                                    workDatabase.setTransactionSuccessful()
                                } finally {
                                    workDatabase.endTransaction()
                                }
                                // Scheduling runs after the transaction has ended and is skipped
                                // when the task throws.
                                WorkSchedulers.schedule(c.configuration, c.workDatabase, c.schedulers)
                                Unit
                            }
                        }
}
