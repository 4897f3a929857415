/*
 * Holds one of several unrelated roles, chosen by the integer each constructor stores in
 * `selector`. Roles 2 and 5 buffer timestamped samples in a priority queue, drawing copies and
 * groups from two pooled deques. They release queued groups to the owner sink whenever the queue
 * grows past a limit. The other roles hold an ad countdown scope, a session record written to
 * shared preferences, two thread handlers tied to a player component, or fixed-size measurement
 * arrays. Every method casts the generic fields to the types its role stored, so calling a method
 * meant for another role throws ClassCastException.
 */
package app.codec

import android.os.Looper
import android.preference.PreferenceManager
import appevents.LaunchSource
import billing.SkuTypes
import app.bytes.ByteReader
import bytes.Platform
import com.google.common.base.Preconditions
import captions.SampleConsumer
import captions.SampleGroup
import checks.Checks
import collections.IntObjectTable
import collections.TableDefaults
import com.facebook.FacebookSdk
import com.moloco.sdk.internal.MolocoLogger
import coroutines.DispatcherRegistry
import coroutines.Launcher
import coroutines.ScopeFactory
import coroutines.TaskImpl
import dispatch.MainDispatcherHolder
import events.IntEvent
import flow.ObservableState
import flow.StateFactory
import java.util.ArrayDeque
import java.util.PriorityQueue
import java.util.UUID
import measure.MeasureSlot
import media.Environment
import media.HandlerFactory
import app.bytes.ByteReader as ParsableBuffer
import media.ThreadHandler
import player.PlayerComponent
import player.PlayerCore
import scope.ScopeHandle
import subtitles.SampleOutput
import captions.SampleGroup as TimedSampleGroup

/**
 * Shared holder whose fields are used differently depending on [selector].
 */
class LinearGoNextAction : com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g_2 {

    /**
     * Fixed at construction: 4 ad timer, 3 session, 2 and 5 sample buffer, 1 handlers, 6 purchase
     * params, anything else measurement arrays; removeConsumedSessions and toString branch on it.
     */
    @JvmField
    val selector: Int

    /**
     * Ad model (4), session start (3), sample sink (2, 5), handler on the first looper (1), or a
     * 32-slot MeasureSlot array.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Coroutine scope (4), session end (3), pool of spare sample buffers (2, 5), handler on the
     * second looper (1), or a 32-entry FloatArray.
     */
    @JvmField
    var key: Any? = null

    /**
     * Session UUID (3), pool of spare groups (2, 5), PlayerComponent (1), or a 32-entry ByteArray.
     */
    @JvmField
    var dispatcherHandle: Any? = null

    /**
     * Running job (4), queue of pending groups (2, 5), or the current value compared by
     * setTimerHandle (1).
     */
    @JvmField
    var timer: Any? = null

    /**
     * Newest group still queued, or null (2, 5); read as a LaunchSource by persistSession (3); SKU
     * id in toString (6).
     */
    @JvmField
    var latest: Any? = null

    /**
     * Seconds for startTimer (4); queue limit for 2 and 5, where -1 means unlimited and 0 means
     * pass-through; interruption count (3); SKU type (6).
     */
    @JvmField
    var timeout: Int = 0

    /** Kind 6 (purchase verify body): user token, purchase token and SKU id. */
    @JvmField
    var queueA: Any? = null

    @JvmField
    var queueB: Any? = null

    @JvmField
    var pending: Any? = null

    constructor(ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.y_2) {
        selector = 4
        owner = ad
        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
        // The scope runs on the main dispatcher, so the job startTimer launches inside it runs
        // there too.
        key = ScopeFactory.create(MainDispatcherHolder.dispatcher)
        latest = StateFactory.create(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e_2.a)
    }

    constructor(start: Long?, end: Long?) {
        selector = 3
        // Each session gets a fresh random id; a null start or end is later persisted as 0.
        val uuid = UUID.randomUUID()
        owner = start
        key = end
        dispatcherHandle = uuid
    }

    constructor(consumer: SampleConsumer) {
        selector = 2
        owner = consumer
        key = ArrayDeque<ParsableBuffer>()
        dispatcherHandle = ArrayDeque<SampleGroup>()
        timer = PriorityQueue<SampleGroup>()
        // With -1, consume methods never trim the queue, so samples accumulate until setLimit sets
        // a real limit.
        timeout = -1
    }

    constructor(output: SampleOutput) {
        selector = 5
        owner = output
        key = ArrayDeque<ByteReader>()
        dispatcherHandle = ArrayDeque<TimedSampleGroup>()
        timer = PriorityQueue<TimedSampleGroup>()
        timeout = -1
    }

    constructor(value: Any?, looper: Looper, secondLooper: Looper, factory: HandlerFactory, component: PlayerComponent) {
        selector = 1
        owner = factory.createHandler(looper, null)
        key = factory.createHandler(secondLooper, null)
        timer = value
        // Both fields start equal, so a first setTimerHandle call with the same value sends
        // nothing.
        latest = value
        dispatcherHandle = component
    }

    constructor(kind: Int) {
        selector = kind
        when (kind) {
            // Kind 6 leaves every field null or zero for the caller to fill before toString
            // formats them.
            6 -> {
            }

            else -> {
                owner = arrayOfNulls<MeasureSlot>(32)
                key = FloatArray(32)
                dispatcherHandle = ByteArray(32)
                val capacity = TableDefaults.capacity
                timer = IntObjectTable()
                latest = IntObjectTable()
            }
        }
    }

    fun startTimer(seconds: Long) {
        // A still-active job makes this return early, so repeated calls never restart a running
        // countdown.
        val job = timer as TaskImpl?
        if (job != null && !job.isCompleted() && !job.isCancelled()) {
            return
        }
        timeout = seconds.toInt()
        MolocoLogger.info("LinearGoNextActionImpl", "Start timer for duration: $seconds seconds")
        timer = Launcher.launch(
            key as ScopeHandle, null, null,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.g_2(this, null, 1),
            3
        )
    }

    /**
     * Passes a sample straight to the consumer when its time is unset or the limit is 0; otherwise
     * copies it into the queue and trims the queue to the limit. Example: limit 2 with groups at
     * 10 and 20 queued; a sample at 5 goes straight out, while a sample at 30 becomes a third
     * group and trimming then emits group 10.
     */
    @Suppress("UNCHECKED_CAST")
    fun consumeBuffer(timeUs: Long, buffer: ParsableBuffer) {
        val freeGroups = dispatcherHandle as ArrayDeque<SampleGroup>
        val queue = timer as PriorityQueue<SampleGroup>
        if (timeUs != TIME_UNSET) {
            val limit = timeout
            if (limit != 0) {
                if (limit != -1 && queue.size >= timeout) {
                    val head = queue.peek()
                    val deviceLabel = Environment.deviceLabel
                    // When the queue is full, a sample earlier than its head would leave first
                    // anyway, so it skips the queue.
                    if (timeUs < head.timeUs) {
                        (owner as SampleConsumer).consume(timeUs, buffer)
                        return
                    }
                }
                val freeBuffers = key as ArrayDeque<ParsableBuffer>
                val copy = if (freeBuffers.isEmpty()) ParsableBuffer() else freeBuffers.pop()
                // Sizing the copy to the remaining bytes makes the arraycopy take exactly the
                // unread part, so the caller may reuse its buffer.
                copy.reset(buffer.bytesLeft())
                System.arraycopy(buffer.data, buffer.position, copy.data, 0, copy.bytesLeft())
                val last = latest as SampleGroup?
                if (last != null && timeUs == last.timeUs) {
                    last.samples.add(copy)
                    return
                }
                val group = if (freeGroups.isEmpty()) SampleGroup() else freeGroups.pop()
                val samples = group.samples
                // The pooled group must have been cleared when it was recycled; these checks
                // enforce that.
                Checks.checkArgument(timeUs != TIME_UNSET)
                Checks.checkState(samples.isEmpty())
                group.timeUs = timeUs
                samples.add(copy)
                queue.add(group)
                latest = group
                val newLimit = timeout
                if (newLimit != -1) {
                    removeConsumedSessions(newLimit)
                }
                return
            }
        }
        (owner as SampleConsumer).consume(timeUs, buffer)
    }

    /**
     * Same algorithm as consumeBuffer for role 5, using ByteReader copies and a SampleOutput sink,
     * with the limit and unset-time tests merged into one condition.
     */
    @Suppress("UNCHECKED_CAST")
    fun consumePacket(timeUs: Long, packet: ByteReader) {
        val freeGroups = dispatcherHandle as ArrayDeque<TimedSampleGroup>
        val queue = timer as PriorityQueue<TimedSampleGroup>
        val limit = timeout
        if (limit != 0 && timeUs != TIME_UNSET) {
            if (limit != -1 && queue.size >= timeout) {
                val head = queue.peek()
                val sdkInt = Platform.sdkInt
                if (timeUs < head.timeUs) {
                    (owner as SampleOutput).output(timeUs, packet)
                    return
                }
            }
            val freeReaders = key as ArrayDeque<ByteReader>
            val copy = if (freeReaders.isEmpty()) ByteReader() else freeReaders.pop()
            copy.reset(packet.bytesLeft())
            System.arraycopy(packet.data, packet.position, copy.data, 0, copy.bytesLeft())
            val last = latest as TimedSampleGroup?
            if (last != null && timeUs == last.timeUs) {
                last.samples.add(copy)
                return
            }
            val group = if (freeGroups.isEmpty()) TimedSampleGroup() else freeGroups.pop()
            val samples = group.samples
            Preconditions.checkArgument(timeUs != TIME_UNSET)
            Preconditions.checkState(samples.isEmpty())
            group.timeUs = timeUs
            samples.add(copy)
            queue.add(group)
            latest = group
            val newLimit = timeout
            if (newLimit != -1) {
                removeConsumedSessions(newLimit)
            }
            return
        }
        (owner as SampleOutput).output(timeUs, packet)
    }

    /** Hands queued samples to the consumer until at most [count] groups remain. */
    @Suppress("UNCHECKED_CAST")
    fun removeConsumedSessions(count: Int) {
        // Selector 2 uses the SampleConsumer types; every other selector is treated as the role 5
        // layout.
        when (selector) {
            2 -> {
                val queue = timer as PriorityQueue<SampleGroup>
                while (queue.size > count) {
                    // Takes the queue head, the group the consume methods compare against as
                    // earliest.
                    val group = queue.poll()
                    val deviceLabel = Environment.deviceLabel
                    val samples = group.samples
                    var index = 0
                    while (index < samples.size) {
                        (owner as SampleConsumer).consume(group.timeUs, samples[index])
                        (key as ArrayDeque<ParsableBuffer>).push(samples[index])
                        index++
                    }
                    samples.clear()
                    val last = latest as SampleGroup?
                    if (last != null && last.timeUs == group.timeUs) {
                        // Clearing `latest` stops a later sample with this timestamp from joining
                        // a group that is now in the free pool.
                        latest = null
                    }
                    (dispatcherHandle as ArrayDeque<SampleGroup>).push(group)
                }
            }

            else -> {
                val queue = timer as PriorityQueue<TimedSampleGroup>
                while (queue.size > count) {
                    val group = queue.poll()
                    val sdkInt = Platform.sdkInt
                    val samples = group.samples
                    var index = 0
                    while (index < samples.size) {
                        (owner as SampleOutput).output(group.timeUs, samples[index])
                        (key as ArrayDeque<ByteReader>).push(samples[index])
                        index++
                    }
                    samples.clear()
                    val last = latest as TimedSampleGroup?
                    if (last != null && last.timeUs == group.timeUs) {
                        latest = null
                    }
                    (dispatcherHandle as ArrayDeque<TimedSampleGroup>).push(group)
                }
            }
        }
    }

    fun post(runnable: Runnable) {
        val threadHandler = owner as ThreadHandler
        // If the looper thread has died, the runnable is dropped silently instead of posted.
        if (!threadHandler.handler.looper.thread.isAlive) {
            return
        }
        threadHandler.post(runnable)
    }

    fun setLimit(value: Int) {
        // Negative limits fail the state check; the new limit applies at once, emitting any excess
        // groups, and 0 flushes everything.
        Checks.checkState(value >= 0)
        timeout = value
        removeConsumedSessions(value)
    }

    fun setTimerHandle(value: Any?) {
        val previous = timer
        timer = value
        // `previous!!` throws if the stored value is null; messages go out only when the value
        // actually changes.
        if (previous!! != value) {
            val player = (dispatcherHandle as PlayerComponent).player
            previous as Int
            val newValue = value as Int
            val stateVersion = PlayerCore.stateVersion
            // The player's thread is checked before both renderers get message 10 with the new
            // value and listeners get event 21.
            player.verifyApplicationThread()
            player.sendRendererMessage(1, 10, newValue)
            player.sendRendererMessage(2, 10, newValue)
            player.listeners.sendEvent(21, IntEvent(newValue, 6))
        }
    }

    fun persistSession() {
        // Both editors use apply, so writes are asynchronous; a null start or end is stored as 0.
        val editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit()
        val start = owner as Long?
        editor.putLong("com.facebook.appevents.SessionInfo.sessionStartTime", start ?: 0L)
        val end = key as Long?
        editor.putLong("com.facebook.appevents.SessionInfo.sessionEndTime", end ?: 0L)
        editor.putInt("com.facebook.appevents.SessionInfo.interruptionCount", timeout)
        editor.putString("com.facebook.appevents.SessionInfo.sessionId", (dispatcherHandle as UUID).toString())
        editor.apply()

        val source = latest as LaunchSource?
        if (source != null) {
            val sourceApplicationEditor =
                PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit()
            sourceApplicationEditor.putString(
                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", source.callingPackage
            )
            sourceApplicationEditor.putBoolean(
                "com.facebook.appevents.SourceApplicationInfo.openedByApplink", source.openedByAppLink
            )
            sourceApplicationEditor.apply()
        }
    }

    override fun toString(): String {
        return when (selector) {
            // Only kind 6 has a custom form, listing the purchase fields with the SKU type
            // described from `timeout`.
            6 -> "VerifyPurchaseParam{mPackageName='" + (owner as String?) + "', mUserToken='" + (key as String?) +
                "', mPurchaseToken='" + (dispatcherHandle as String?) + "', mSkuId='" + (latest as String?) +
                "', mSkuType=" + SkuTypes.describe(timeout) + "}"

            else -> super.toString()
        }
    }

    override fun l(): ObservableState {
        // Always throws NullPointerException.
        throw NullPointerException()
    }

    companion object {
        /**
         * Equals Long.MIN_VALUE + 1 and marks a sample with no timestamp, which both consume
         * methods pass straight through.
         */
        private const val TIME_UNSET = -9223372036854775807L
    }
}
