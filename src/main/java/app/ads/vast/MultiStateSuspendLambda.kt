/*
 * Packs many small coroutine bodies into one SuspendLambda subclass: caseIndex picks which body
 * invokeSuspend runs, label records where a suspended body resumes, and receiver holds the
 * captured argument. A caller builds an instance through either constructor. invoke then calls
 * create to get a fresh copy bound to the new completion and starts it with a successful Unit
 * result. Most bodies cast receiver to the type they need, so a receiver that does not match its
 * caseIndex fails with ClassCastException on the first run. A body returns COROUTINE_SUSPENDED
 * when a callee suspends, and invokeSuspend later re-enters it with that callee's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ads.vast

import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.view.View
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.j1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import org.xmlpull.v1.XmlPullParser
import p7.v0_2

/**
 * One suspend lambda class shared by several coroutine bodies; [caseIndex] selects the body.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class MultiStateSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /** Resume point of the running body. */
    @JvmField
    var label: Int = 0

    /**
     * Chosen once at construction and never changed. Indices 0 to 28 have their own branches,
     * except that 11 to 13 share one body and 16, 18 and 19 share another. Any other value,
     * negatives included, falls to the final else branch.
     */
    @JvmField
    val caseIndex: Int

    /** Captured value; case 1 also keeps its current iterator here between suspensions. */
    @JvmField
    var receiver: Any? = null

    /**
     * Leaves receiver null. create uses this form for cases 1 and 8, and case 8 sets receiver
     * afterwards.
     */
    constructor(arity: Int, completion: Continuation<Any?>?, caseIndex: Int) : super(arity, completion) {
        this.caseIndex = caseIndex
    }

    /**
     * Always passes arity 2 to the superclass, matching the two-parameter invoke. The receiver is
     * stored as given.
     */
    constructor(receiver: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
    }

    /**
     * Returns a new instance on every call, so each invoke runs with its own label and receiver.
     * Case 1 gets no receiver, because its body fills receiver with an iterator. Case 8 takes the
     * invoke argument value as its receiver. Every other case copies this instance's captured
     * receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            1 -> MultiStateSuspendLambda(2, continuation, 1)
            8 -> {
                val lambda = MultiStateSuspendLambda(2, continuation, 8)
                lambda.receiver = value
                lambda
            }
            else -> MultiStateSuspendLambda(receiver, continuation, caseIndex)
        }
    }

    /**
     * p2 must be a Continuation, or the cast throws. The new instance starts at label 0 with
     * Result.success(Unit), so the getOrThrow at the start of each body does not throw on the
     * first pass.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MultiStateSuspendLambda).invokeSuspend(Result.success(Unit))

    /**
     * Most bodies here share one resume check. Label 0 is a fresh start, and label 1 is a
     * resumption after the body's single suspension point, where result carries the callee's value
     * or failure. Any other label throws IllegalStateException. Case 1 also accepts label 2.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            0 -> {
                if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else {
                    result.getOrThrow()
                    // Only runs when binding.b.o_2 is true. With a false flag the body skips all
                    // work and returns Unit.
                    val binding = receiver as c0.y_2
                    this.label = 1
                    val attached = binding.b.o_2
                    if (attached) {
                        if (!attached) x1.a_2.b("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
                        val layoutNode = a2.n.d(binding, 2)
                        if (!layoutNode.B0().o_2) x1.a_2.b("LayoutCoordinates is not attached.")
                        // Tries a lookup through a2.p_2.f first. If that yields null while the
                        // flag is still set, it falls back to building a g0.c_2 from the binding,
                        // so target stays null only when the flag is false.
                        var target: g0.a_2? = if (!binding.b.o_2) null else a2.p_2.f(binding, g0.b_2.p) as g0.a_2?
                        if (target == null && binding.b.o_2) target = g0.c_2(binding)
                        if (target != null) {
                            val tracking = a2.n1_2(layoutNode, 2)
                            val view: View = a2.p_2.o((target as g0.c_2).b)
                            // The offset is taken at position 0L of the layout node, and the
                            // bounds from the tracker are shifted by it before use. If the tracker
                            // returns null, nothing is requested.
                            val offset = layoutNode.m(0L)
                            val bounds = (tracking.invoke() as h1.c_2?)?.c(offset)
                            if (bounds != null) {
                                // The float edges are truncated by toInt, so a bounds left edge of
                                // 10.7 becomes 10. Passing false means the request is not
                                // immediate.
                                view.requestRectangleOnScreen(Rect(bounds.a.toInt(), bounds.b_4.toInt(), bounds.c.toInt(), bounds.d.toInt()), false)
                            }
                        }
                    }
                }
                Unit
            }
            1 -> {
                // Case 1 sends every queued item from com.moloco.sdk.acm.b_2.i and then from b_2.j
                // through w20.k0_2.z, one call per item. The current iterator is saved in receiver
                // before each call, so a resumption continues with the next element instead of
                // starting over.
                var iterator: Iterator<*>
                // Label 2 means the body suspended inside the second loop. It skips the first loop
                // entirely and continues the saved iterator over j.
                if (label == 2) {
                    result.getOrThrow()
                    iterator = receiver as Iterator<*>
                } else {
                    // Label 1 resumes the first loop with the saved iterator. After the first loop
                    // finishes, execution moves on to a fresh iterator over j.
                    if (label == 1) {
                        result.getOrThrow()
                        iterator = receiver as Iterator<*>
                    } else if (label == 0) {
                        result.getOrThrow()
                        iterator = com.moloco.sdk.acm.b_2.i.iterator()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    while (iterator.hasNext()) {
                        val queuedEvent = iterator.next() as com.moloco.sdk.acm.h_2
                        // Re-read on every element. If b_2.b is still null, the body throws
                        // UninitializedPropertyAccessException and leaves both collections
                        // uncleared.
                        val eventTracker = com.moloco.sdk.acm.b_2.b
                            ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
                        receiver = iterator
                        // Label is set before the call so that a suspension resumes in this loop.
                        // For example, two items in i and one in j can suspend three times, with
                        // labels 1, 1 and 2.
                        this.label = 1
                        if (w20.k0_2.z(d30.d_2.e, a30.e_2(queuedEvent, eventTracker, null, 15), this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    iterator = com.moloco.sdk.acm.b_2.j.iterator()
                }
                while (iterator.hasNext()) {
                    val queuedRecord = iterator.next() as com.moloco.sdk.acm.d_2
                    val eventTracker = com.moloco.sdk.acm.b_2.b
                        ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
                    receiver = iterator
                    this.label = 2
                    if (w20.k0_2.z(d30.d_2.e, a30.e_2(eventTracker, queuedRecord, null, 14), this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Both collections are cleared only after every item has been sent. A failure
                // partway through leaves every item in them, including those already sent.
                com.moloco.sdk.acm.b_2.i.clear()
                com.moloco.sdk.acm.b_2.j.clear()
                Unit
            }
            2 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow()
                    // Cases 2 and 3 send a single captured item the same way case 1 does for each
                    // queued one. Case 2 casts receiver to com.moloco.sdk.acm.d_2 and puts the
                    // tracker first. Case 3 casts it to h_2 and puts the tracker second.
                    val eventTracker = com.moloco.sdk.acm.b_2.b
                        ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
                    this.label = 1
                    if (w20.k0_2.z(d30.d_2.e, a30.e_2(eventTracker, receiver as com.moloco.sdk.acm.d_2, null, 14), this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            3 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow()
                    val eventTracker = com.moloco.sdk.acm.b_2.b
                        ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
                    this.label = 1
                    if (w20.k0_2.z(d30.d_2.e, a30.e_2(receiver as com.moloco.sdk.acm.h_2, eventTracker, null, 15), this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            4 -> if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                 else { result.getOrThrow(); this.label = 1; (receiver as Function1<Any?, Any?>).invoke(this) }
            5 -> {
                val bytes: Any?
                if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // On resumption, the value delivered by source.a arrives here through result.
                    bytes = result.getOrThrow() }
                else { result.getOrThrow()
                    MolocoLogger.info("InitApi", "Successful Init")
                    val source = (receiver as a20.a_2).b(); val byteClass = ByteArray::class
                    // If typeOf throws, type falls back to null and the call still proceeds with
                    // only the class.
                    val type: KType? = try { typeOf<ByteArray>() } catch (e: Throwable) { null }
                    this.label = 1; bytes = source.a(n20.a_2(byteClass, type), this); if (bytes == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                // A null from source.a is rejected here, on the first pass and on resumption
                // alike. Otherwise the bytes go to com.moloco.sdk.j2_2.u, whose return value
                // becomes the body's result.
                if (bytes == null) throw NullPointerException("null cannot be cast to non-null type kotlin.ByteArray")
                com.moloco.sdk.j2_2.u(bytes as ByteArray)
            }
            6 -> { val service = receiver as com.moloco.sdk.internal.services.a0_2
                // Labels 0 and 1 take the same path, because the loop below re-checks connectivity
                // from scratch after every pause.
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                while (true) {
                    val manager = service.a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network: Network? = manager.activeNetwork
                    if (network != null) {
                        val caps: NetworkCapabilities? = manager.getNetworkCapabilities(network)
                        // Returns true as soon as the active network reports any of transports 1,
                        // 0 or 3. No path returns false: without such a network the loop repeats.
                        if (caps != null && (caps.hasTransport(1) || caps.hasTransport(0) || caps.hasTransport(3))) return true
                    }
                    MolocoLogger.info("ConnectivityServiceImpl", "waiting because of no network connection")
                    this.label = 1
                    // The pause value 100 goes to w20.q0_2.a. After resumption, the while loop
                    // starts over with a fresh ConnectivityManager lookup.
                    if (w20.q0_2.a(100L, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } }
            7 -> if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                 else { result.getOrThrow()
                    val holder = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n; val store = holder.d; val ortb = holder.b
                    // A null value at ortb.d.b is replaced by the literal "UNKNOWN_MTID" before it
                    // is passed on.
                    val markup = ortb.a; val mtid = ortb.d.b; val mtidOrUnknown = mtid ?: "UNKNOWN_MTID"
                    this.label = 1; val loaded = store.i(markup, mtidOrUnknown, false, this); if (loaded != COROUTINE_SUSPENDED) loaded else COROUTINE_SUSPENDED }
            8 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); val collector = receiver as z20.m_2
                    // Case 8 emits a single null into the collector that create stored in receiver
                    // from the invoke argument.
                    this.label = 1; if (collector.emit(null, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            9 -> if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                 else { result.getOrThrow()
                    val state = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2).e
                    val firstFlow = state.f; val secondFlow = state.j
                    // Case 10 repeats this with state.g and state.k, combiner variant 2 and
                    // predicate variant 7. Both cases return whatever z20.n.n returns for the
                    // combined flow.
                    val combiner = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f0_2(3, null, 1)
                    val combined = r7.k_2(firstFlow, secondFlow, combiner); val predicate = j1_2(2, null, 5)
                    this.label = 1; val found = z20.n.n(combined, predicate, this); if (found != COROUTINE_SUSPENDED) found else COROUTINE_SUSPENDED }
            10 -> if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                  else { result.getOrThrow()
                    val state = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.g_2).d
                    val firstFlow = state.g; val secondFlow = state.k
                    val combiner = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f0_2(3, null, 2)
                    val combined = r7.k_2(firstFlow, secondFlow, combiner); val predicate = j1_2(2, null, 7)
                    this.label = 1; val found = z20.n.n(combined, predicate, this); if (found != COROUTINE_SUSPENDED) found else COROUTINE_SUSPENDED }
            // Indices 11, 12 and 13 run an identical body. Each emits Unit into the events field
            // of its receiver.
            11, 12, 13 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow()
                    val events = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c_2).c
                    this.label = 1; if (events.emit(Unit, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            14 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow()
                    // Case 14 maps VastActivity.k through a handler built from the receiver, then
                    // passes the result with predicate variant 8 to z20.n.p.
                    val closeEvents = VastActivity.k; val handler = androidx.lifecycle.r_2(receiver as aq.h_2, null, 16)
                    val mapped = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2(closeEvents, handler, 3); val predicate = j1_2(2, null, 8)
                    this.label = 1; if (z20.n.p(mapped, predicate, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            15 -> if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                  else { result.getOrThrow(); this.label = 1; val parsed = l1_2.F(receiver as XmlPullParser, this); if (parsed != COROUTINE_SUSPENDED) parsed else COROUTINE_SUSPENDED }
            16, 18, 19 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow()
                    val mainDispatcher = b30.p_2.a
                    // The receiver type and block variant depend on the index: 16 uses variant 9,
                    // 18 uses 11, and 19 uses 12. The chosen block then runs through w20.k0_2.z
                    // with b30.p_2.a.
                    val block = when (caseIndex) {
                        16 -> com.moloco.sdk.acm.eventprocessing.h_2(receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2, null, 9)
                        18 -> com.moloco.sdk.acm.eventprocessing.h_2(receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2, null, 11)
                        else -> com.moloco.sdk.acm.eventprocessing.h_2(receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2, null, 12)
                    }
                    this.label = 1; if (w20.k0_2.z(mainDispatcher, block, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            17 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); val renderer = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2
                    val flow = renderer.b.q; val collector = ap.w0_2(renderer, 8); this.label = 1; if (flow.collect(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                // Reaching this line means collect returned normally. The body then throws
                // KotlinNothingValueException, treating that completion as one that must not
                // happen. Case 22 ends the same way.
                throw KotlinNothingValueException() }
            20 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); val renderer = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.x_2
                    val flow = renderer.b; val collector = ap.w0_2(renderer, 9); this.label = 1; if (flow.collect(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                // Unlike cases 17 and 22, case 20 treats normal completion of collect as success
                // and returns Unit.
                Unit }
            21 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); val mainDispatcher = b30.p_2.a
                    // The captured Function0 is wrapped in scheduling.b_2 and run through
                    // w20.k0_2.z with b30.p_2.a.
                    val block = com.moloco.sdk.internal.scheduling.b_2(receiver as Function0<*>, null, 1); this.label = 1; if (w20.k0_2.z(mainDispatcher, block, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            22 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); val renderer = receiver as q1_2
                    val flow = (renderer.b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2).f; val collector = ap.w0_2(renderer, 10); this.label = 1; if (flow.b.collect(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                throw KotlinNothingValueException() }
            // Like case 6, labels 0 and 1 share a path because the loop below repeats its work
            // after every pause.
            23 -> { if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                while (true) {
                    val player = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.i_2; val mediaPlayer = player.q
                    if (mediaPlayer != null) {
                        // When the player has no media instance, this round publishes nothing. The
                        // loop still pauses and tries again.
                        val progress = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.n(mediaPlayer.s0(), mediaPlayer.x0()); val progressFlow = player.g; progressFlow.k(null, progress)
                    }
                    // Pauses with 500 through w20.q0_2.a after each round. The loop has no normal
                    // exit, so it ends only by an exception or by the caller dropping the
                    // coroutine.
                    this.label = 1; if (w20.q0_2.a(500L, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } }
            24 -> if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                  else { result.getOrThrow(); val function = (receiver as d1_2).e; this.label = 1; val returned = (function as Function1<Any?, Any?>).invoke(this); if (returned != COROUTINE_SUSPENDED) returned else COROUTINE_SUSPENDED }
            25 -> { if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); val handler = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2; this.label = 1; if (handler.a(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            26 -> { val host = receiver as d9.n
                if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow()
                    // Builds a flow from a2.m0_2 snapshots of the host and maps it through the
                    // templates renderer transform. a30.l_2 then wraps it with buffer argument -2
                    // and the SUSPEND policy, and the result is collected into d9.k_2.
                    val snapshots = androidx.compose.runtime.d_2.j(a2.m0_2(host, 10))
                    val transform = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2(host, null, 22)
                    val mapper = ap.v0_2(transform, null)
                    val flow: a30.g_2 = a30.l_2(mapper, snapshots, EmptyCoroutineContext, -2, y20.a_2.SUSPEND); val collector = d9.k_2(host, 0)
                    this.label = 1; if (flow.collect(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            27 -> {
                val stored: Any?
                if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); stored = result.getOrThrow() }
                else { result.getOrThrow(); val data = (receiver as on.c_2).d.getData(); this.label = 1; stored = z20.n.o(data, this)
                    if (stored == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                val preferences = stored as i4.b_2?
                if (preferences != null) { val values = preferences.a(); if (values != null) return values }
                emptyMap<Any?, Any?>()
            }
            28 -> { val task = receiver as p7.k_2
                if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); this.label = 1; if (task.a(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
            else -> { val task = receiver as v0_2
                if (label != 0) { if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); result.getOrThrow() }
                else { result.getOrThrow(); this.label = 1; if (task.f(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED }
                Unit }
        }
    }
}
