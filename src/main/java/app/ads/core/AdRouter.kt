package app.ads.core

import app.coroutines.dispatch.k0_2
import app.dispatch.l0_2
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import app.callbacks.f1_2
import app.callbacks.l_2
import app.callbacks.r0_2
import app.dispatch2.p0_2
import b2.r1_2
import runnables.dispatch.g0_2
import runnables.dispatch.z_2
import app.drama.a0_2
import com.applovin.mediation.AppLovinUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAdSize
import com.google.ads.mediation.applovin.e_2
import com.google.android.gms.ads.AdSize
import com.google.protobuf.Internal
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2
import app.time.n
import ads.provider.MaxAppOpenAdProvider
import ads.provider.MaxInterstitialAdProvider
import java.text.Bidi
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import k2.i0_2
import k2.o
import k2.p_2
import k2.q_2
import kotlin.reflect.KClass
import mi.f_2
import ads3.AdsEventListener
import ads3.FullScreenAdListener
import ads3.ListenerRegistry
import adtype.AdType
import app.render.CallbackHolder
import vg.BackendContext
import app.drama.feed.AdCallbackAdapter
import w20.g2_2
import w20.y1_2
import z20.c1_2
import z20.w1_2

/**
 * Multi-role holder: [kind] selects which of its roles an instance plays and
 * how the five holder slots are interpreted.
 */
@Suppress("UNCHECKED_CAST")
class AdRouter : xg.b_2, cp.b_2, e_2, MaxAdListener, p_2, f_2, ny.d_2, s6.d_2 {

    /**
     * Set once by every constructor and never changed. Methods branch on it: get splits on 0, 1
     * and any other value; the cue methods split on 24, 25 and any other value; the Max callbacks
     * split on 11 and any other value. A kind passed to the generic constructors must match the
     * slot contents that the chosen methods cast.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: the Layout for 15, the cue tree root for 24, 25 and 27, the mutable
     * state map for 22, the coroutine scope for 4 and 5, the SharedPreferences for 9, the executor
     * provider for 0, and the scene string in the app-open callbacks.
     */
    @JvmField
    var holderA: Any? = null

    /**
     * Meaning depends on kind: the paragraph end offsets for 15, the sorted event times for 24, 25
     * and 27, the one-shot click URL list for 7, the events repository for 5, the preference key
     * for 9, and the ad unit id in the interstitial callbacks.
     */
    @JvmField
    var holderB: Any? = null

    /**
     * Meaning depends on kind: the per-paragraph Bidi cache for 15, the unmodifiable global styles
     * for the cue kinds, the flow map that putAndNotify reads first for 22, the task name for 4,
     * and the query string in the ad callbacks.
     */
    @JvmField
    var holderC: Any? = null

    /**
     * Meaning depends on kind: the flags marking which paragraph Bidi entries are computed for 15,
     * the region map for the cue kinds, the current job for 4, the string deque for 9, the second
     * flow map for 22, and the Bundle in the ad callbacks.
     */
    @JvmField
    var holderD: Any? = null

    /**
     * Meaning depends on kind: the reusable char buffer for 15, the paragraph infos for 13, the
     * image map for the cue kinds, the date format for 4, the executor for 9, and the
     * MaxInterstitialAdProvider or MaxAppOpenAdProvider that the ad callbacks reload.
     */
    @JvmField
    var holderE: Any? = null

    /**
     * All five slots start null, so a caller must assign every slot that the chosen role's methods
     * cast before calling them, or those casts fail.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The first argument goes to holderE and the next four go to holderA to holderD, which differs
     * from the parameter order of the constructor below.
     */
    constructor(holderE: Any?, holderA: Any?, holderB: Any?, holderC: Any?, holderD: Any?, kind: Int) {
        this.kind = kind
        this.holderE = holderE
        this.holderA = holderA
        this.holderB = holderB
        this.holderC = holderC
        this.holderD = holderD
    }

    /**
     * Here the arguments map to the slots in A-to-E order.
     */
    constructor(holderA: Any?, holderB: Any?, holderC: Any?, holderD: Any?, holderE: Any?, kind: Int, full: Boolean) {
        this.kind = kind
        this.holderA = holderA
        this.holderB = holderB
        this.holderC = holderC
        this.holderD = holderD
        this.holderE = holderE
    }

    /**
     * Kind 7 click reporting: holderB holds the click URLs that trackClickPosition sends at most
     * once, while holderD and holderE hold trackers created here for this instance alone.
     */
    constructor(
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        clickUrls: List<*>?,
        items: ArrayList<*>?
    ) {
        kind = 7
        val buttonTracker = s_2()
        val vastTracker = o1_2.a()
        holderA = customUserEventBuilderService
        holderB = clickUrls
        holderC = items
        holderD = buttonTracker
        holderE = vastTracker
    }

    /**
     * Kind 5: holderC defers building p0_2 from the network list, the context and this instance
     * until first access, and holderD is an insertion-ordered set wrapped so that each single call
     * on it is synchronized.
     */
    constructor(
        scope: e20.a_2,
        context: Context,
        eventsRepository: com.moloco.sdk.internal.ilrd.f_2,
        supportedNetworksList: Internal.ListAdapter<*, *>
    ) {
        kind = 5
        holderA = scope
        holderB = eventsRepository
        holderC = lazy(p0_2(supportedNetworksList, context, this, 3))
        holderD = Collections.synchronizedSet(LinkedHashSet<Any?>())
    }

    /**
     * Kind 4 task scheduler: holderA is the scope that cancelAll launches into, holderC is the
     * task name used in its log line, and holderD starts null until the first cancelAll stores a
     * job.
     */
    constructor(scope: e20.a_2, timeProvider: com.moloco.sdk.internal.services.i_2, name: String) {
        kind = 4
        holderA = scope
        holderB = timeProvider
        holderC = name
        holderE = SimpleDateFormat("HH:mm:ss")
    }

    constructor() {
        kind = 6
        holderA = null
        holderB = null
        holderC = null
        holderD = null
        holderE = null
    }

    /**
     * Kind 22: toMutableMap copies the initial state, so putAndNotify writes into its own map and
     * not into the caller's. The flow maps in holderC and holderD start empty, so a key gets no
     * emission until a flow is registered for it.
     */
    constructor(initialState: Map<String, *>) {
        kind = 22
        holderA = initialState.toMutableMap()
        holderB = LinkedHashMap<Any?, Any?>()
        holderC = LinkedHashMap<Any?, Any?>()
        holderD = LinkedHashMap<Any?, Any?>()
        holderE = r1_2(this, 2)
    }

    /**
     * Kind 20: the five maps are stored as given, without copying; assertNotRegistered looks up
     * classes in holderA.
     */
    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>
    ) {
        kind = 20
        holderA = class2ContextualFactory
        holderB = polyBase2Serializers
        holderC = polyBase2DefaultSerializerProvider
        holderD = polyBase2NamedSerializers
        holderE = polyBase2DefaultDeserializerProvider
    }

    /**
     * Kind 18: image assets need a host View's AssetManager, so holderD stays null when the
     * callback is not a View and a warning is logged instead; holderE is the ".ttf" extension
     * string and both maps start empty.
     */
    constructor(callback: Drawable.Callback?) {
        kind = 18
        holderA = com.facebook.internal.u_2(1)
        holderB = HashMap<Any?, Any?>()
        holderC = HashMap<Any?, Any?>()
        holderE = ".ttf"
        if (callback !is View) {
            va.c_2.b("LottieDrawable must be inside of a view for images to work.")
            holderD = null
        } else {
            holderD = callback.context.assets
        }
    }

    /**
     * Kind 15: records in holderB the exclusive end offset of every paragraph, with the newline
     * counted inside the paragraph before it. For "ab\ncd" the loop adds 3, then finds no newline
     * and adds 5, giving [3, 5]. "ab\n" gives [3], and empty text gives [0], so the list always
     * has at least one entry.
     */
    constructor(layout: Layout) {
        kind = 15
        holderA = layout
        val paragraphEnds = ArrayList<Int>()
        var index = 0
        var end = 0
        // Collect the end offset of every paragraph (text split on line breaks).
        do {
            end = (holderA as Layout).text.indexOf('\n', end)
            if (end < 0) {
                end = (holderA as Layout).text.length
            } else {
                end++
            }
            paragraphEnds.add(end)
        } while (end < (holderA as Layout).text.length)
        holderB = paragraphEnds
        val size = paragraphEnds.size
        // One Bidi slot per paragraph, all null until getCharacterHorizontalPosition first needs
        // that paragraph; the BooleanArray in holderD tells a cached null apart from one not yet
        // computed.
        val paragraphBidis = ArrayList<Bidi?>(size)
        while (index < size) {
            paragraphBidis.add(null)
            index++
        }
        holderC = paragraphBidis
        holderD = BooleanArray((holderB as ArrayList<*>).size)
        (holderB as ArrayList<*>).size
    }

    /**
     * Kind 0: the work scheduler provider goes to holderE, while the event store and guard go to
     * holderC and holderD; get() branch 0 reads them in that layout.
     */
    constructor(
        executorProvider: s20.a_2,
        backendRegistryProvider: s20.a_2,
        workSchedulerProvider: a0_2,
        eventStoreProvider: s20.a_2,
        guardProvider: s20.a_2
    ) {
        kind = 0
        holderA = executorProvider
        holderB = backendRegistryProvider
        holderE = workSchedulerProvider
        holderC = eventStoreProvider
        holderD = guardProvider
    }

    /**
     * Kind 1: the app factory goes to holderD and is read through its field c, not through get,
     * while the other four are resolved through get() in branch 1.
     */
    constructor(
        appFactory: ag.d_2,
        installationsFactory: ag.d_2,
        settingsProvider: cp.c_2,
        repositoryProvider: cp.c_2,
        contextFactory: ag.d_2
    ) {
        kind = 1
        holderD = appFactory
        holderA = installationsFactory
        holderB = settingsProvider
        holderE = repositoryProvider
        holderC = contextFactory
    }

    /**
     * Kind 24: the styles are wrapped as an unmodifiable view, and the region and image maps are
     * stored as given. root.d collects every event time into a TreeSet, so holderB ends up sorted
     * ascending with duplicates removed; for example, times 2000, 0, 2000 become [0, 2000].
     */
    constructor(root: ti.d_2, globalStyles: HashMap<*, *>, regionMap: HashMap<*, *>, imageMap: HashMap<*, *>) {
        kind = 24
        holderA = root
        holderD = regionMap
        holderE = imageMap
        holderC = Collections.unmodifiableMap(globalStyles)
        val eventTimeSet = TreeSet<Long>()
        var index = 0
        root.d(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        val iterator = eventTimeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        holderB = eventTimes
    }

    /**
     * Kind 25 builds the same sorted, de-duplicated event-time array and slot layout as kind 24,
     * using the ty tree types.
     */
    constructor(root: ty.c_2, globalStyles: HashMap<*, *>, regionMap: HashMap<*, *>, imageMap: HashMap<*, *>) {
        kind = 25
        holderA = root
        holderD = regionMap
        holderE = imageMap
        holderC = Collections.unmodifiableMap(globalStyles)
        val eventTimeSet = TreeSet<Long>()
        var index = 0
        root.d(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        val iterator = eventTimeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        holderB = eventTimes
    }

    /**
     * Kind 27 follows the same steps with the y6 tree types; getCues and the event-time methods
     * treat it in their else branches.
     */
    constructor(root: y6.c_2, globalStyles: HashMap<*, *>, regionMap: HashMap<*, *>, imageMap: HashMap<*, *>) {
        kind = 27
        holderA = root
        holderD = regionMap
        holderE = imageMap
        holderC = Collections.unmodifiableMap(globalStyles)
        val eventTimeSet = TreeSet<Long>()
        var index = 0
        root.d(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        val iterator = eventTimeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        holderB = eventTimes
    }

    constructor(
        annotatedString: k2.e_2,
        style: i0_2,
        placeholders: List<*>,
        density: v2.c_2,
        fontFamilyResolver: n2.e_2
    ) {
        kind = 13
        holderA = annotatedString
        holderB = placeholders
        // Both lazies use LazyThreadSafetyMode.NONE, so their first reads, b() for holderD among
        // them, must not race across threads.
        val mode = LazyThreadSafetyMode.NONE
        holderC = lazy(mode, k2.m_2(this, 0))
        holderD = lazy(mode, k2.m_2(this, 1))
        val defaultParagraphStyle = style.b
        val spanRanges = annotatedString.e
        val text = annotatedString.c
        // Ranges come from annotatedString.e sorted by the k2.d_2(1) comparator, and a null list
        // means no paragraph styles. The stack-based pass below relies on this order to see
        // enclosing ranges before the ranges nested in them.
        val sortedRanges: List<*> = if (spanRanges == null) {
            emptyList<Any?>()
        } else {
            (spanRanges as List<k2.c_2<*>>).sortedWith(k2.d_2(1) as Comparator<k2.c_2<*>>)
        }
        // Split the text into paragraphs, merging nested paragraph styles.
        val paragraphRanges = ArrayList<k2.c_2<*>>()
        // The stack holds the open, nested paragraph ranges, innermost last, and lastOffset marks
        // how far the text has already been emitted into paragraphRanges.
        val stack = kotlin.collections.ArrayDeque<k2.c_2<*>>()
        val rangeCount = sortedRanges.size
        var lastOffset = 0
        for (rangeIndex in 0 until rangeCount) {
            val range = sortedRanges[rangeIndex] as k2.c_2<*>
            // Each range's style is merged onto the default paragraph style, so the pieces emitted
            // later carry complete styles.
            val current = defaultParagraphStyle.a(range.a as q_2)
            val start = range.b_4
            val end = range.c
            if (start > end) {
                p2.a_2.a("Reversed range is not supported")
            }
            // Before a range starting at start is opened, text up to start is emitted under the
            // innermost open range. If that range runs past start, it is cut at start. Otherwise
            // it is emitted to its end, and every stacked range ending at that same offset is
            // popped.
            while (lastOffset < start && !stack.isEmpty()) {
                val top = stack.last()
                val topEnd = top.c
                val topItem = top.a
                if (start < topEnd) {
                    paragraphRanges.add(k2.c_2(topItem, lastOffset, start))
                    lastOffset = start
                    continue
                }
                paragraphRanges.add(k2.c_2(topItem, lastOffset, topEnd))
                lastOffset = top.c
                while (!stack.isEmpty() && lastOffset == stack.last().c) {
                    stack.removeLast()
                }
            }
            // Text not covered by any open range still becomes a paragraph, with the default
            // style.
            if (lastOffset < start) {
                paragraphRanges.add(k2.c_2(defaultParagraphStyle, lastOffset, start))
                lastOffset = start
            }
            // The top of the stack decides how the new range enters. Identical bounds replace the
            // top with the two styles merged. An empty top range is emitted and replaced.
            // Otherwise the new range must end within the top, or IllegalArgumentException is
            // thrown, and it is pushed with the enclosing style merged in.
            val top = stack.lastOrNull()
            if (top != null) {
                val topEnd = top.c
                val topItem = top.a
                val topStart = top.b_4
                if (topStart == start && topEnd == end) {
                    stack.removeLast()
                    val merged = (topItem as q_2).a(current)
                    stack.add(k2.c_2(merged, start, end))
                } else if (topStart == topEnd) {
                    paragraphRanges.add(k2.c_2(topItem, topStart, topEnd))
                    stack.removeLast()
                    stack.add(k2.c_2(current, start, end))
                } else {
                    if (topEnd < end) {
                        throw IllegalArgumentException()
                    }
                    val merged = (topItem as q_2).a(current)
                    stack.add(k2.c_2(merged, start, end))
                }
            } else {
                stack.add(k2.c_2(current, start, end))
            }
        }
        // Drains the ranges still open after the last start. Example for text length 10 with A
        // [0,10) and B [2,5): the loop emits A [0,2) and pushes A+B [2,5), then this drain emits
        // A+B [2,5), pops it, and emits A [5,10).
        while (lastOffset <= text.length && !stack.isEmpty()) {
            val top = stack.last()
            val topItem = top.a
            val topEnd = top.c
            paragraphRanges.add(k2.c_2(topItem, lastOffset, topEnd))
            while (!stack.isEmpty() && topEnd == stack.last().c) {
                stack.removeLast()
            }
            lastOffset = topEnd
        }
        // A tail after the last styled range gets the default style.
        if (lastOffset < text.length) {
            val length = text.length
            paragraphRanges.add(k2.c_2(defaultParagraphStyle, lastOffset, length))
        }
        // Empty text with no ranges still yields one empty paragraph, so a() and the paragraph
        // infos always have at least one element.
        if (paragraphRanges.isEmpty()) {
            paragraphRanges.add(k2.c_2(defaultParagraphStyle, 0, 0))
        }
        val paragraphInfos = ArrayList<o>(paragraphRanges.size)
        val paragraphCount = paragraphRanges.size
        for (paragraphIndex in 0 until paragraphCount) {
            val paragraph = paragraphRanges[paragraphIndex]
            val start = paragraph.b_4
            val end = paragraph.c
            val paragraphText: String = if (start != end) {
                text.substring(start, end)
            } else {
                ""
            }
            var paragraphSpans: List<Any?>? = null
            if (start != end) {
                // When the paragraph covers the whole text, the non-paragraph spans keep their
                // offsets. Otherwise each span that passes k2.f_2.a is clipped to the paragraph
                // and shifted by its start; for paragraph [5,10) and span [3,8) this gives [0,3).
                // Paragraph-style spans are left out in both cases, because the paragraph style
                // already holds them.
                val allSpans = annotatedString.b
                if (allSpans != null) {
                    if (start == 0 && end >= text.length) {
                        val filtered = ArrayList<Any?>(allSpans.size)
                        paragraphSpans = filtered
                        val spanCount = allSpans.size
                        for (spanIndex in 0 until spanCount) {
                            val span = allSpans[spanIndex]
                            if ((span as k2.c_2<*>).a !is q_2) {
                                filtered.add(span)
                            }
                        }
                    } else {
                        val filtered = ArrayList<Any?>(allSpans.size)
                        paragraphSpans = filtered
                        val spanCount = allSpans.size
                        for (spanIndex in 0 until spanCount) {
                            val span = allSpans[spanIndex] as k2.c_2<*>
                            val spanItem = span.a
                            val spanEnd = span.c
                            val spanStart = span.b_4
                            if (spanItem !is q_2 && k2.f_2.a(start, end, spanStart, spanEnd)) {
                                val tag = span.d
                                val item = span.a as k2.b_2
                                val newStart = spanStart.coerceIn(start, end) - start
                                val newEnd = spanEnd.coerceIn(start, end) - start
                                filtered.add(k2.c_2(newStart, tag, newEnd, item))
                            }
                        }
                    }
                }
            }
            if (paragraphSpans == null) {
                paragraphSpans = emptyList()
            }
            val paragraphString = k2.e_2(paragraphText, paragraphSpans)
            var paragraphStyle = paragraph.a as q_2
            // A b_4 of Int.MIN_VALUE in the paragraph style is replaced by the default style's b_4
            // before merging.
            if (paragraphStyle.b_4 == Int.MIN_VALUE) {
                paragraphStyle = q_2(
                    paragraphStyle.a,
                    defaultParagraphStyle.b_4,
                    paragraphStyle.c,
                    paragraphStyle.d,
                    paragraphStyle.e,
                    paragraphStyle.f,
                    paragraphStyle.g,
                    paragraphStyle.h,
                    paragraphStyle.i
                )
            }
            val paragraphTextStyle = i0_2(style.a, defaultParagraphStyle.a(paragraphStyle))
            var stringSpans = paragraphString.b
            if (stringSpans == null) {
                stringSpans = emptyList()
            }
            // Placeholders that pass k2.f_2.a must lie wholly inside the paragraph, or the problem
            // is reported through p2.a_2.a. They are rebased to paragraph offsets, so [6,7) in
            // paragraph [5,10) becomes [1,2).
            val allPlaceholders = holderB as List<*>
            val paragraphPlaceholders = ArrayList<Any?>(allPlaceholders.size)
            val placeholderCount = allPlaceholders.size
            for (placeholderIndex in 0 until placeholderCount) {
                val placeholder = allPlaceholders[placeholderIndex] as k2.c_2<*>
                val placeholderStart = placeholder.b_4
                val placeholderEnd = placeholder.c
                if (k2.f_2.a(start, end, placeholderStart, placeholderEnd)) {
                    if (start > placeholderStart || placeholderEnd > end) {
                        p2.a_2.a("placeholder can not overlap with paragraph.")
                    }
                    val item = placeholder.a
                    paragraphPlaceholders.add(k2.c_2(item, placeholderStart - start, placeholderEnd - start))
                }
            }
            val intrinsics = r2.d_2(
                paragraphText,
                paragraphTextStyle,
                stringSpans,
                paragraphPlaceholders,
                fontFamilyResolver,
                density
            )
            // Each paragraph keeps its absolute start and end next to its measured intrinsics, in
            // text order, and holderE holds the finished list.
            paragraphInfos.add(o(intrinsics, start, end))
        }
        holderE = paragraphInfos
    }

    /**
     * Kind 9: holderB is the SharedPreferences key and holderC is the separator, which
     * restoreQueue also uses as a regular expression when splitting.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 9
        holderD = ArrayDeque<Any?>()
        holderA = preferences
        holderB = "topic_operation_queue"
        holderC = ","
        holderE = executor
    }

    /**
     * Kind 21: holderA and holderB come from the clock for the two loopers, and the same listener
     * object is stored in both holderD and holderE.
     */
    constructor(listener: Any?, looper: Looper, eventLooper: Looper, clock: rw.n, event: vw.m_2) {
        kind = 21
        holderA = clock.a(looper, null)
        holderB = clock.a(eventLooper, null)
        holderD = listener
        holderE = listener
        holderC = event
    }

    /**
     * Kind 2: each of the five source collections is copied into a new mutable list, so addEntry
     * and addEntryForClass append to this instance only.
     */
    constructor(source: c9.b_2) {
        kind = 2
        holderA = (source.a as Collection<*>).toMutableList()
        holderB = (source.b as Collection<*>).toMutableList()
        holderC = (source.c as Collection<*>).toMutableList()
        holderD = (source.d as Collection<*>).toMutableList()
        holderE = (source.e as Collection<*>).toMutableList()
    }

    /**
     * Kind 14: the source goes to holderA, and holderB, holderC and holderD start as empty hash
     * collections owned by this instance.
     */
    constructor(source: mh.i_2) {
        kind = 14
        holderA = source
        holderB = HashMap<Any?, Any?>()
        holderC = HashSet<Any?>()
        holderD = HashMap<Any?, Any?>()
    }

    /**
     * Kind 17 keeps the task runner in holderA and two fixed values from n40 in holderD and
     * holderE.
     */
    constructor(taskRunner: j40.d_2) {
        kind = 17
        holderA = taskRunner
        holderD = n40.n.a
        holderE = n40.c_2.a
    }

    /**
     * Kind 13: scans the paragraph infos in text order and returns true at the first paragraph
     * whose intrinsics report true through a(), or false when none does.
     */
    override fun a(): Boolean {
        val paragraphInfos = holderE as ArrayList<*>
        val size = paragraphInfos.size
        for (index in 0 until size) {
            if ((paragraphInfos[index] as o).a.a()) {
                return true
            }
        }
        return false
    }

    /**
     * Kind 13: the first call runs the holderD lazy, and later calls return the cached number as a
     * Float.
     */
    override fun b(): Float {
        return ((holderD as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Kind 4: holds this instance's monitor, so two calls cannot both see the same old job and
     * both replace it. An active job in holderD gets b(null) and a log line with the task name,
     * and the result of w20.k0_2.t, called with the scope, delay and task, becomes the new
     * holderD.
     */
    @Synchronized
    fun cancelAll(delay: Long, task: Function1<Any?, Any?>) {
        val job: y1_2? = holderD as g2_2?
        if (job != null) {
            if (job.isActive) {
                job.b(null)
                MolocoLogger.info("IlrdScheduler", "Task " + (holderC as String) + " cancelled")
            }
        }
        holderD = w20.k0_2.t(holderA as e20.a_2, null, null, k0_2(this, delay, task, null), 3)
    }

    /**
     * Kind 7: sends the click URLs once, with the vast tracker, the result of the button tracker's
     * b(), the event builder service and the click position, then nulls holderB so later calls do
     * nothing.
     */
    fun trackClickPosition(lastClickPosition: g_2) {
        val clickUrls = holderB as List<*>?
        if (clickUrls != null) {
            val vastTracker = holderE as n1_2
            val customUserEventBuilderService = holderA as com.moloco.sdk.internal.services.events.c_2
            cf.d_2.e(vastTracker, clickUrls, (holderD as s_2).b(), customUserEventBuilderService, lastClickPosition)
            holderB = null
        }
    }

    /**
     * Kind 2: appends the item and class as a Pair to the list copied into holderD.
     */
    fun addEntry(item: g9.f_2, type: Class<*>) {
        (holderD as MutableList<Any?>).add(item to type)
    }

    /**
     * Kind 2: appends the item and class as a Pair to the list copied into holderB.
     */
    fun addEntryForClass(item: j9.a_2, type: Class<*>) {
        (holderB as MutableList<Any?>).add(item to type)
    }

    /**
     * Kind 5: the repository's c() and n.c(...) run while the repository's own monitor is held.
     * Its session field r is read after the lock is released. A null session gives a warning log
     * and a null result; otherwise the result is built from session.d(), session.d and six fields
     * of session.c().
     */
    fun getL2(): com.moloco.sdk.internal.services.bidtoken.providers.o? {
        val repository = holderB as com.moloco.sdk.internal.ilrd.f_2
        synchronized(repository) {
            repository.c()
            repository.n.c(repository.e, com.moloco.sdk.internal.ilrd.c_2(repository, null, 0))
        }
        val session = repository.r
        if (session != null) {
            val data = session.c()
            return com.moloco.sdk.internal.services.bidtoken.providers.o(
                session.d(),
                session.d,
                data.a,
                data.b_4,
                data.c,
                data.d,
                data.e,
                data.f
            )
        }
        MolocoLogger.warn("IlrdService", "provideDataForBidToken() Session is null")
        return null
    }

    /**
     * Every call resolves each provider again and builds a new result. Branch 0 reads the slots in
     * the order A, B, E, C, D. Branch 1 takes the app from holderD's field c. The else branch
     * covers every other kind and expects five providers laid out A to E.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val executor = (holderA as s20.a_2).get() as Executor
                val backendRegistry = (holderB as s20.a_2).get() as wg.d_2
                val workScheduler = (holderE as a0_2).get() as x10.c_2
                val eventStore = (holderC as s20.a_2).get() as ch.d_2
                val guard = (holderD as s20.a_2).get() as dh.c_2
                return b_2(executor, backendRegistry, workScheduler, eventStore, guard)
            }
            1 -> {
                val app = (holderD as ag.d_2).c as rm.h_2
                val installations = (holderA as s20.a_2).get() as zn.d_2
                val settings = (holderB as s20.a_2).get() as dp.k_2
                val repository = (holderE as cp.c_2).get() as l_2
                val context = (holderC as s20.a_2).get() as kotlin.coroutines.CoroutineContext
                return r0_2(app, installations, settings, repository, context)
            }
            else -> {
                val initiator = (holderA as s20.a_2).get() as f1_2
                val installations = (holderB as s20.a_2).get() as zn.d_2
                val appInfo = (holderC as s20.a_2).get() as ap.b_2
                val publisher = (holderD as s20.a_2).get() as dp.e_2
                val localSettings = (holderE as cp.c_2).get() as n
                return dp.c_2(initiator, installations, appInfo, publisher, localSettings)
            }
        }
    }

    /**
     * Kind 24: image outputs come first, then text outputs filled by root.i and styled by root.h.
     * The TreeMap emits text cues in region-id order, after all image cues.
     */
    override fun getCues(time: Long): List<Any?> {
        when (kind) {
            24 -> {
                val root = holderA as ti.d_2
                val globalStyles = holderC as Map<String, *>
                val regionMap = holderD as HashMap<String, ti.e_2>
                val imageMap = holderE as HashMap<String, String>
                val regionImageOutputs = ArrayList<Pair<String, String>>()
                root.g(time, root.h, regionImageOutputs)
                val regionTextOutputs = TreeMap<String, mi.a_2>()
                root.i(time, false, root.h, regionTextOutputs)
                root.h(time, globalStyles, regionMap, root.h, regionTextOutputs)
                val cues = ArrayList<Any?>()
                val size = regionImageOutputs.size
                for (index in 0 until size) {
                    val pair = regionImageOutputs[index]
                    // Image ids missing from imageMap are skipped. The stored string is
                    // Base64-decoded with flags 0, the bitmap is decoded from those bytes, and the
                    // image region's b, c, e, f, g and j values are passed into the bitmap cue.
                    val encodedBitmap = imageMap[pair.second] ?: continue
                    val bitmapData = Base64.decode(encodedBitmap, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                    val region = regionMap[pair.first] as ti.e_2
                    val position = region.b
                    val line = region.c
                    val lineAnchor = region.e
                    val width = region.f
                    val height = region.g
                    val verticalType = region.j
                    cues.add(
                        mi.b_2(
                            null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE,
                            -3.4028235E38f, width, height, false, -16777216, verticalType, 0.0f
                        )
                    )
                }
                for ((regionId, cueBuilder) in regionTextOutputs) {
                    val region = regionMap[regionId] as ti.e_2
                    val builder = cueBuilder.a as SpannableStringBuilder
                    // Text under every ti.a_2 span is deleted outright, not just unstyled, before
                    // the spaces are normalised.
                    for (span in builder.getSpans(0, builder.length, ti.a_2::class.java)) {
                        builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space.
                    var index = 0
                    while (index < builder.length) {
                        if (builder[index] == ' ') {
                            val runStart = index + 1
                            var runEnd = runStart
                            while (runEnd < builder.length && builder[runEnd] == ' ') {
                                runEnd++
                            }
                            val extraSpaces = runEnd - runStart
                            if (extraSpaces > 0) {
                                builder.delete(index, extraSpaces + index)
                            }
                        }
                        index++
                    }
                    // A single space left at the front after collapsing is removed.
                    if (builder.length > 0 && builder[0] == ' ') {
                        builder.delete(0, 1)
                    }
                    // Drop spaces that follow a line break.
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == '\n') {
                            val next = index + 1
                            if (builder[next] == ' ') {
                                builder.delete(next, index + 2)
                            }
                        }
                        index++
                    }
                    // A trailing space is removed after the pass that handles spaces following
                    // line breaks, so a line ending in a space and then the end of text is trimmed
                    // as well.
                    if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    // Drop spaces that precede a line break.
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == ' ') {
                            val next = index + 1
                            if (builder[next] == '\n') {
                                builder.delete(index, next)
                            }
                        }
                        index++
                    }
                    // A final line break is dropped, so a cue never ends in an empty line.
                    if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    // The region's c, d, e, b, f, i, h and j values are copied into the builder
                    // before a() builds the cue, so every text cue takes its placement from its
                    // own region.
                    val line = region.c
                    val lineType = region.d
                    cueBuilder.e = line
                    cueBuilder.f = lineType
                    cueBuilder.g = region.e
                    cueBuilder.h = region.b
                    cueBuilder.l = region.f
                    val textSize = region.i
                    val textSizeType = region.h
                    cueBuilder.k = textSize
                    cueBuilder.j = textSizeType
                    cueBuilder.p = region.j
                    cues.add(cueBuilder.a())
                }
                return cues
            }
            // Kind 25 runs the same image-then-text pipeline with the ty tree, region and span
            // types.
            25 -> {
                val root = holderA as ty.c_2
                val globalStyles = holderC as Map<String, *>
                val regionMap = holderD as HashMap<String, ty.e_2>
                val imageMap = holderE as HashMap<String, String>
                val regionImageOutputs = ArrayList<Pair<String, String>>()
                root.g(time, root.h, regionImageOutputs)
                val regionTextOutputs = TreeMap<String, qw.a_2>()
                root.i(time, false, root.h, regionTextOutputs)
                root.h(time, globalStyles, regionMap, root.h, regionTextOutputs)
                val cues = ArrayList<Any?>()
                val size = regionImageOutputs.size
                for (index in 0 until size) {
                    val pair = regionImageOutputs[index]
                    // As in kind 24, missing image ids are skipped and the Base64 data is decoded
                    // with flags 0 before the bitmap cue is built.
                    val encodedBitmap = imageMap[pair.second] ?: continue
                    val bitmapData = Base64.decode(encodedBitmap, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                    val region = regionMap[pair.first] as ty.e_2
                    val position = region.b
                    val line = region.c
                    val lineAnchor = region.e
                    val width = region.f
                    val height = region.g
                    val verticalType = region.j
                    cues.add(
                        qw.b_2(
                            null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE,
                            -3.4028235E38f, width, height, false, -16777216, verticalType, 0.0f
                        )
                    )
                }
                for ((regionId, cueBuilder) in regionTextOutputs) {
                    val region = regionMap[regionId] as ty.e_2
                    val builder = cueBuilder.a as SpannableStringBuilder
                    // The text under every ty.a_2 span is removed before the spaces are
                    // normalised.
                    for (span in builder.getSpans(0, builder.length, ty.a_2::class.java)) {
                        builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space.
                    var index = 0
                    while (index < builder.length) {
                        if (builder[index] == ' ') {
                            val runStart = index + 1
                            var runEnd = runStart
                            while (runEnd < builder.length && builder[runEnd] == ' ') {
                                runEnd++
                            }
                            val extraSpaces = runEnd - runStart
                            if (extraSpaces > 0) {
                                builder.delete(index, extraSpaces + index)
                            }
                        }
                        index++
                    }
                    // Same normalisation as in kind 24: collapse runs, trim the leading space,
                    // drop spaces after and before line breaks, trim the ends.
                    if (builder.length > 0 && builder[0] == ' ') {
                        builder.delete(0, 1)
                    }
                    // Drop spaces that follow a line break.
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == '\n') {
                            val next = index + 1
                            if (builder[next] == ' ') {
                                builder.delete(next, index + 2)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    // Drop spaces that precede a line break.
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == ' ') {
                            val next = index + 1
                            if (builder[next] == '\n') {
                                builder.delete(index, next)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    // The region's values are copied into the builder in the same order as in kind
                    // 24 before a() is called.
                    val line = region.c
                    val lineType = region.d
                    cueBuilder.e = line
                    cueBuilder.f = lineType
                    cueBuilder.g = region.e
                    cueBuilder.h = region.b
                    cueBuilder.l = region.f
                    val textSize = region.i
                    val textSizeType = region.h
                    cueBuilder.k = textSize
                    cueBuilder.j = textSizeType
                    cueBuilder.p = region.j
                    cues.add(cueBuilder.a())
                }
                return cues
            }
            else -> {
                // Kind 27 and any other kind take the y6 types, and their bitmap cue constructor
                // takes one more trailing 0 argument.
                val root = holderA as y6.c_2
                val globalStyles = holderC as Map<String, *>
                val regionMap = holderD as HashMap<String, y6.e_2>
                val imageMap = holderE as HashMap<String, String>
                val regionImageOutputs = ArrayList<Pair<String, String>>()
                root.g(time, root.h, regionImageOutputs)
                val regionTextOutputs = TreeMap<String, a5.a_2>()
                root.i(time, false, root.h, regionTextOutputs)
                root.h(time, globalStyles, regionMap, root.h, regionTextOutputs)
                val cues = ArrayList<Any?>()
                val size = regionImageOutputs.size
                for (index in 0 until size) {
                    val pair = regionImageOutputs[index]
                    val encodedBitmap = imageMap[pair.second] ?: continue
                    val bitmapData = Base64.decode(encodedBitmap, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                    val region = regionMap[pair.first] as y6.e_2
                    val position = region.b
                    val line = region.c
                    val lineAnchor = region.e
                    val width = region.f
                    val height = region.g
                    val verticalType = region.j
                    cues.add(
                        a5.b_2(
                            null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE,
                            -3.4028235E38f, width, height, false, -16777216, verticalType, 0.0f, 0
                        )
                    )
                }
                // The span removal, space normalisation and region copy here follow kind 24 step
                // by step, with y6.a_2 as the removed span type.
                for ((regionId, cueBuilder) in regionTextOutputs) {
                    val region = regionMap[regionId] as y6.e_2
                    val builder = cueBuilder.a as SpannableStringBuilder
                    for (span in builder.getSpans(0, builder.length, y6.a_2::class.java)) {
                        builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space.
                    var index = 0
                    while (index < builder.length) {
                        if (builder[index] == ' ') {
                            val runStart = index + 1
                            var runEnd = runStart
                            while (runEnd < builder.length && builder[runEnd] == ' ') {
                                runEnd++
                            }
                            val extraSpaces = runEnd - runStart
                            if (extraSpaces > 0) {
                                builder.delete(index, extraSpaces + index)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[0] == ' ') {
                        builder.delete(0, 1)
                    }
                    // Drop spaces that follow a line break.
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == '\n') {
                            val next = index + 1
                            if (builder[next] == ' ') {
                                builder.delete(next, index + 2)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    // Drop spaces that precede a line break.
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == ' ') {
                            val next = index + 1
                            if (builder[next] == '\n') {
                                builder.delete(index, next)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    val line = region.c
                    val lineType = region.d
                    cueBuilder.e = line
                    cueBuilder.f = lineType
                    cueBuilder.g = region.e
                    cueBuilder.h = region.b
                    cueBuilder.l = region.f
                    val textSize = region.i
                    val textSizeType = region.h
                    cueBuilder.k = textSize
                    cueBuilder.j = textSizeType
                    cueBuilder.p = region.j
                    cues.add(cueBuilder.a())
                }
                return cues
            }
        }
    }

    /**
     * Indexes the sorted event-time array; an index outside 0 until getEventTimeCount() throws
     * ArrayIndexOutOfBoundsException. All three branches behave the same.
     */
    override fun getEventTime(index: Int): Long {
        when (kind) {
            24 -> return (holderB as LongArray)[index]
            25 -> return (holderB as LongArray)[index]
            else -> return (holderB as LongArray)[index]
        }
    }

    /**
     * The number of distinct event times collected at construction, the same for every cue kind.
     */
    override fun getEventTimeCount(): Int {
        when (kind) {
            24 -> return (holderB as LongArray).size
            25 -> return (holderB as LongArray).size
            else -> return (holderB as LongArray).size
        }
    }

    /**
     * Each kind asks its own helper for an index into the sorted times and maps an index equal to
     * or past the array size to -1, meaning no later event; for example, with [0, 1000, 2000] a
     * helper result of 3 becomes -1.
     */
    override fun getNextEventTimeIndex(time: Long): Int {
        when (kind) {
            24 -> {
                val eventTimes = holderB as LongArray
                val index = l0_2.b(eventTimes, time, false)
                return if (index >= eventTimes.size) -1 else index
            }
            25 -> {
                val eventTimes = holderB as LongArray
                val index = rw.r_2.a(eventTimes, time, false)
                return if (index >= eventTimes.size) -1 else index
            }
            else -> {
                val eventTimes = holderB as LongArray
                val index = g0_2.b(eventTimes, time, false)
                return if (index >= eventTimes.size) -1 else index
            }
        }
    }

    /**
     * Throws ClassCastException when holderA already maps kClass to a non-null value; an absent
     * key or a null value passes.
     */
    fun assertNotRegistered(kClass: KClass<*>, typeArgumentsSerializers: List<*>) {
        if ((holderA as Map<Any?, Any?>)[kClass] != null) {
            throw ClassCastException()
        }
    }

    /**
     * Clamps the offset to the end of the line that contains it before asking the layout. For text
     * of length 10, offset 12 falls on the last line, whose end is 10, so 10 is used.
     */
    fun getHorizontalOffset(offset: Int, primary: Boolean): Float {
        val layout = holderA as Layout
        val safeIndex = minOf(offset, layout.getLineEnd(layout.getLineForOffset(offset)))
        return if (primary) layout.getPrimaryHorizontal(safeIndex) else layout.getSecondaryHorizontal(safeIndex)
    }

    /**
     * Kind 15: downstream queries go straight to getHorizontalOffset. Upstream, an offset at a
     * line start is moved to the end of the previous line, and only line-boundary offsets that are
     * neither 0 nor the text length need the bidi handling below.
     */
    fun getCharacterHorizontalPosition(offset: Int, primary: Boolean, upstream: Boolean): Float {
        val paragraphEnds = holderB as ArrayList<Int>
        val layout = holderA as Layout
        if (!upstream) {
            return getHorizontalOffset(offset, primary)
        }
        var lineIndex: Int
        if (offset <= 0) {
            lineIndex = 0
        } else if (offset >= layout.text.length) {
            lineIndex = layout.lineCount
            lineIndex--
        } else {
            lineIndex = layout.getLineForOffset(offset)
            val start = layout.getLineStart(lineIndex)
            val end = layout.getLineEnd(lineIndex)
            if (start == offset || end == offset) {
                if (start != offset) {
                    if (!upstream) {
                        lineIndex++
                    }
                } else if (upstream) {
                    lineIndex--
                }
            }
        }
        val lineStart = layout.getLineStart(lineIndex)
        val lineEnd = layout.getLineEnd(lineIndex)
        if (offset != lineStart && offset != lineEnd) {
            return getHorizontalOffset(offset, primary)
        }
        if (offset != 0 && offset != layout.text.length) {
            // Finds the paragraph holding the offset in paragraphEnds. An exact hit means the
            // offset starts the next paragraph, so one is added. Upstream, an offset equal to the
            // previous paragraph's end steps back; with ends [3, 5], offset 3 gives index 0.
            val found = paragraphEnds.binarySearch(offset)
            var paragraphIndex = if (found < 0) -(found + 1) else found + 1
            if (upstream && paragraphIndex > 0) {
                val previous = paragraphIndex - 1
                if (offset == paragraphEnds[previous]) {
                    paragraphIndex = previous
                }
            }
            // Layout returns -1 (DIR_RIGHT_TO_LEFT) for a right-to-left paragraph, checked at the
            // line holding the paragraph's start.
            var isRtl = layout.getParagraphDirection(
                layout.getLineForOffset(if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1])
            ) == -1
            // The line end is trimmed of trailing whitespace so the line Bidi covers only visible
            // text.
            val lineEndWithoutSpaces = skipTrailingWhitespace(lineEnd, lineStart)
            val paragraphStart = if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1]
            val lineStartInParagraph = lineStart - paragraphStart
            val lineEndInParagraph = lineEndWithoutSpaces - paragraphStart
            val paragraphBidis = holderC as ArrayList<Bidi?>
            val bidiComputed = holderD as BooleanArray
            val noBidi: Bidi? = null
            val paragraphBidi: Bidi?
            if (bidiComputed[paragraphIndex]) {
                paragraphBidi = paragraphBidis[paragraphIndex]
            } else {
                // Copies the paragraph text into the reusable buffer from holderE, allocating a
                // larger one only when it is too short.
                val start = if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1]
                val end = paragraphEnds[paragraphIndex]
                val length = end - start
                var buffer = holderE as CharArray?
                if (buffer == null || buffer.size < length) {
                    buffer = CharArray(length)
                }
                TextUtils.getChars(layout.text, start, end, buffer, 0)
                var bidi: Bidi?
                if (Bidi.requiresBidi(buffer, 0, length)) {
                    // Bidi flag 1 sets a right-to-left base direction and 0 a left-to-right one. A
                    // paragraph with one run or no bidi text caches null, so later calls skip run
                    // handling.
                    val flags = if (layout.getParagraphDirection(
                            layout.getLineForOffset(if (paragraphIndex == 0) 0 else paragraphEnds[paragraphIndex - 1])
                        ) == -1
                    ) 1 else 0
                    bidi = Bidi(buffer, 0, null, 0, length, flags)
                    if (bidi.runCount == 1) {
                        bidi = null
                    }
                } else {
                    bidi = null
                }
                paragraphBidis[paragraphIndex] = bidi
                bidiComputed[paragraphIndex] = true
                // A Bidi keeps a reference to its buffer, so the cached buffer is released when it was used.
                if (bidi != null) {
                    val cached = holderE as CharArray?
                    buffer = if (buffer === cached) null else cached
                }
                holderE = buffer
                paragraphBidi = bidi
            }
            // The line Bidi uses offsets relative to the paragraph start, which is why lineStart
            // and the trimmed line end were rebased above.
            val lineBidi = if (paragraphBidi != null) {
                paragraphBidi.createLineBidi(lineStartInParagraph, lineEndInParagraph)
            } else {
                noBidi
            }
            var useLineLeft: Boolean
            if (lineBidi != null) {
                if (lineBidi.runCount != 1) {
                    val runCount = lineBidi.runCount
                    // Each run is built with absolute offsets, adding lineStart back, and a flag
                    // for an odd, right-to-left level; Bidi.reorderVisually then puts the runs in
                    // visual order using those levels.
                    val runs = Array(runCount) { runIndex ->
                        l2.d_2(
                            lineBidi.getRunStart(runIndex) + lineStart,
                            lineBidi.getRunLimit(runIndex) + lineStart,
                            lineBidi.getRunLevel(runIndex) % 2 == 1
                        )
                    }
                    val levelCount = lineBidi.runCount
                    val levels = ByteArray(levelCount)
                    for (levelIndex in 0 until levelCount) {
                        levels[levelIndex] = lineBidi.getRunLevel(levelIndex).toByte()
                    }
                    Bidi.reorderVisually(levels, 0, runs, 0, runCount)
                    // At the line start, the run whose a equals the offset is found in visual
                    // order. The direction is flipped when primary is set or when it matches that
                    // run's flag. The first visual run maps to the line's left edge and the last
                    // to its right edge; any other run uses the primary horizontal of its
                    // neighbour's a.
                    if (offset == lineStart) {
                        var runIndex = 0
                        while (true) {
                            if (runIndex >= runCount) {
                                runIndex = -1
                                break
                            }
                            if (runs[runIndex].a == offset) {
                                break
                            }
                            runIndex++
                        }
                        val run = runs[runIndex]
                        if (primary || isRtl == run.c) {
                            isRtl = !isRtl
                        }
                        if (runIndex == 0 && isRtl) {
                            return layout.getLineLeft(lineIndex)
                        }
                        if (runIndex == runs.lastIndex && !isRtl) {
                            return layout.getLineRight(lineIndex)
                        }
                        if (isRtl) {
                            runIndex--
                            return layout.getPrimaryHorizontal(runs[runIndex].a)
                        }
                        runIndex++
                        return layout.getPrimaryHorizontal(runs[runIndex].a)
                    }
                    // At the line end, offsets inside the trailing whitespace are pulled back to
                    // the last visible character, and the run whose b_4 equals that target decides
                    // the edge, with the mirrored rule for flipping the direction.
                    var target = offset
                    if (target > lineEndWithoutSpaces) {
                        target = skipTrailingWhitespace(target, lineStart)
                    }
                    var runIndex = 0
                    while (true) {
                        if (runIndex >= runCount) {
                            runIndex = -1
                            break
                        }
                        if (runs[runIndex].b_4 == target) {
                            break
                        }
                        runIndex++
                    }
                    val run = runs[runIndex]
                    if (!primary && isRtl != run.c) {
                        isRtl = !isRtl
                    }
                    if (runIndex == 0 && isRtl) {
                        return layout.getLineLeft(lineIndex)
                    }
                    if (runIndex == runs.lastIndex && !isRtl) {
                        return layout.getLineRight(lineIndex)
                    }
                    if (isRtl) {
                        runIndex--
                        return layout.getPrimaryHorizontal(runs[runIndex].b_4)
                    }
                    runIndex++
                    return layout.getPrimaryHorizontal(runs[runIndex].b_4)
                }
                useLineLeft = true
            } else {
                useLineLeft = true
            }
            // With one run or no Bidi, the direction comes from the paragraph and the first
            // character. For an LTR paragraph with an LTR first character and primary set, isRtl
            // becomes true, and an upstream offset at the line end returns getLineRight.
            val rtlCharAt = layout.isRtlCharAt(lineStart)
            if (primary || isRtl == rtlCharAt) {
                isRtl = !isRtl
            }
            if (offset == lineStart) {
                useLineLeft = isRtl
            } else if (isRtl) {
                useLineLeft = false
            }
            if (useLineLeft) {
                return layout.getLineLeft(lineIndex)
            }
            return layout.getLineRight(lineIndex)
        }
        return getHorizontalOffset(offset, primary)
    }

    /**
     * Walks back from end while the character before the index is a space, a line break or one of
     * the other code points listed, never going below start. For "ab  \n" with start 0 and end 5
     * it returns 2.
     */
    fun skipTrailingWhitespace(end: Int, start: Int): Int {
        val layout = holderA as Layout
        var index = end
        while (index > start) {
            val charAt = layout.getText()[index - 1]
            if (charAt == ' ' || charAt == '\n' || charAt == 5760.toChar() ||
                (charAt.code in 8192..8202 && charAt != 8199.toChar()) ||
                charAt == 8287.toChar() || charAt == 12288.toChar()
            ) {
                index--
            } else {
                break
            }
        }
        return index
    }

    /**
     * App-open role: logs through the app-open logger, then gives every registry listener a new
     * CallbackHolder built from the scene, the query and a Bundle that may be null.
     */
    fun reportAppOpenClicked() {
        val logger = MaxAppOpenAdProvider.logger
        val builder = StringBuilder("==> onAdClicked, scene: ")
        val scene = holderA as String
        net.pubnative.lite.sdk.a_2.s(builder, scene, logger)
        val registry = ListenerRegistry.INSTANCE
        val query = holderC as String
        val bundle = holderD as Bundle?
        val listeners = registry.listeners
        if (!listeners.isEmpty()) {
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners[index] as AdsEventListener
                index++
                val l = CallbackHolder(false, scene, query, bundle)
                listener.onAdClicked(AdType.AppOpen, l)
            }
        }
    }

    /**
     * Order: log, tell the AdCallbackAdapter, ask the app-open provider to load the next ad, then
     * report the dismissal to every registry listener.
     */
    fun reportAppOpenClosed() {
        val logger = MaxAppOpenAdProvider.logger
        val builder = StringBuilder("==> onAdClosed, scene: ")
        val scene = holderA as String
        net.pubnative.lite.sdk.a_2.s(builder, scene, logger)
        (holderB as AdCallbackAdapter).onAdClosed()
        (holderE as MaxAppOpenAdProvider).loadAd()
        val registry = ListenerRegistry.INSTANCE
        val query = holderC as String
        val bundle = holderD as Bundle?
        val listeners = registry.listeners
        if (!listeners.isEmpty()) {
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners[index] as AdsEventListener
                index++
                val l = CallbackHolder(false, scene, query, bundle)
                listener.onAdDismissed(AdType.AppOpen)
            }
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        // Kind 11 is the Max app-open show listener; it reports through the app-open reports.
        if (kind == 11) return reportAppOpenClicked()
        // The interstitial path casts holderD to a non-null Bundle, so unlike the app-open path a
        // null Bundle fails here; holderB is used as the ad unit id.
        MaxInterstitialAdProvider.logger.debug("==> onAdClicked")
        val registry = ListenerRegistry.INSTANCE
        val adUnitId = holderB as String
        val query = holderC as String
        val bundle = holderD as Bundle
        val listeners = registry.listeners
        if (!listeners.isEmpty()) {
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners[index] as AdsEventListener
                index++
                val l = CallbackHolder(false, adUnitId, query, bundle)
                listener.onAdClicked(AdType.Interstitial, l)
            }
        }
    }

    /**
     * Logs the error code, passes the network name to ha.d_2.b and tells the FullScreenAdListener.
     * The provider's cached ad is cleared before loadAd so a new one is requested; registry
     * listeners are not told about display failures.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (kind == 11) return reportFailedToShow()
        MaxInterstitialAdProvider.logger.error("==> onAdDisplayFailed, errorCode: " + error.code, null)
        val callback = holderA as FullScreenAdListener
        ha.d_2.b(ad.networkName)
        callback.onAdFailed()
        val manager = holderE as MaxInterstitialAdProvider
        manager.maxInterstitialAd = null
        manager.loadAd()
    }

    /**
     * The FullScreenAdListener hears about the display before the registry listeners do.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        if (kind == 11) return reportAppOpenShown()
        MaxInterstitialAdProvider.logger.debug("==> onAdDisplayed")
        (holderA as FullScreenAdListener).onAdShowed()
        val registry = ListenerRegistry.INSTANCE
        val adUnitId = holderB as String
        val query = holderC as String
        val bundle = holderD as Bundle
        val listeners = registry.listeners
        if (!listeners.isEmpty()) {
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners[index] as AdsEventListener
                index++
                val l = CallbackHolder(false, adUnitId, query, bundle)
                listener.onAdShown(AdType.Interstitial, l)
            }
        }
    }

    /**
     * The listener is told first, then the cached interstitial is cleared and a reload requested,
     * and the registry listeners hear about the dismissal last.
     */
    override fun onAdHidden(ad: MaxAd) {
        if (kind == 11) return reportAppOpenClosed()
        MaxInterstitialAdProvider.logger.debug("==> onAdHidden")
        (holderA as FullScreenAdListener).onAdClosed()
        val manager = holderE as MaxInterstitialAdProvider
        manager.maxInterstitialAd = null
        manager.loadAd()
        val registry = ListenerRegistry.INSTANCE
        val adUnitId = holderB as String
        val query = holderC as String
        val bundle = holderD as Bundle
        val listeners = registry.listeners
        if (!listeners.isEmpty()) {
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners[index] as AdsEventListener
                index++
                val l = CallbackHolder(false, adUnitId, query, bundle)
                listener.onAdDismissed(AdType.Interstitial)
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdLoaded(ad: MaxAd) {
    }

    /**
     * holderE is the banner adapter: its SDK comes from holderA's context and its zone id from
     * holderB's Bundle. The FrameLayout takes pixel sizes from holderD's AdSize. The adapter is
     * attached as display, click and view-event listener before loading, and a non-empty zone id
     * loads by zone, otherwise by holderC's size.
     */
    override fun onInitializeSuccess() {
        val adapter = holderE as com.google.ads.mediation.applovin.c_2
        val sdkFactory = adapter.e
        val context = holderA as Context
        adapter.c = sdkFactory.b(context)
        adapter.d = AppLovinUtils.retrieveZoneId(holderB as Bundle)
        val adSize = holderC as AppLovinAdSize
        Log.d("c", "Requesting banner of size " + adSize + " for zone: " + adapter.d)
        val sdk = adapter.c
        val bannerSize = holderD as AdSize
        val params = FrameLayout.LayoutParams(bannerSize.getWidthInPixels(context), bannerSize.getHeightInPixels(context))
        val layout = FrameLayout(context)
        layout.layoutParams = params
        adapter.b = com.google.ads.mediation.applovin.b_2(sdk, adSize, layout, context)
        adapter.b.a.setAdDisplayListener(adapter)
        adapter.b.a.setAdClickListener(adapter)
        adapter.b.a.setAdViewEventListener(adapter)
        if (!TextUtils.isEmpty(adapter.d)) {
            adapter.c.adService.loadNextAdForZoneId(adapter.d, adapter)
            return
        }
        adapter.c.adService.loadNextAd(adSize, adapter)
    }

    /**
     * App-open display failure: logs with the scene, tells the AdCallbackAdapter and starts
     * loading the next app-open ad; registry listeners are not notified on this path.
     */
    fun reportFailedToShow() {
        MaxAppOpenAdProvider.logger.error("==> onAdFailedToShow, scene: " + (holderA as String), null)
        (holderB as AdCallbackAdapter).onAdFailedToShow()
        (holderE as MaxAppOpenAdProvider).loadAd()
    }

    /**
     * The AdCallbackAdapter hears about the display before each registry listener gets onAdShown
     * with its own CallbackHolder.
     */
    fun reportAppOpenShown() {
        val logger = MaxAppOpenAdProvider.logger
        val builder = StringBuilder("==> onAdShowed, scene: ")
        val scene = holderA as String
        net.pubnative.lite.sdk.a_2.s(builder, scene, logger)
        (holderB as AdCallbackAdapter).onAdShowed()
        val registry = ListenerRegistry.INSTANCE
        val query = holderC as String
        val bundle = holderD as Bundle?
        val listeners = registry.listeners
        if (!listeners.isEmpty()) {
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners[index] as AdsEventListener
                index++
                val l = CallbackHolder(false, scene, query, bundle)
                listener.onAdShown(AdType.AppOpen, l)
            }
        }
    }

    /**
     * A null transport name or transformer throws NullPointerException with a message. The event's
     * priority is applied to the context, both clocks are sampled, and the payload is the
     * transformer's byte output tagged with the encoding. The built event runs on the scheduler's
     * executor, so the callback is reached from that task, not before this method returns.
     */
    fun sendTransportEvent(event: sg.a_2, callback: sg.g_2) {
        val runtime = holderE as vg.p_2
        val transportContext = holderA as BackendContext
        val transportName = holderB as String?
            ?: throw NullPointerException("Null transportName")
        val transformer = holderD as sg.e_2?
            ?: throw NullPointerException("Null transformer")
        val encoding = holderC as sg.c_2
        val scheduler = runtime.c
        val eventContext = transportContext.withPriority(event.b)
        val builder = z_2()
        builder.f = HashMap()
        builder.d = runtime.a.getTime()
        builder.e = runtime.b_4.getTime()
        builder.a = transportName
        builder.c = vg.l_2(encoding, transformer.apply(event.a) as ByteArray)
        builder.b_4 = null
        val productData = event.c
        if (productData != null) {
            // Product data is optional; without it builder.g is left unset.
            builder.g = productData.a
        }
        val internalEvent = builder.b()
        val defaultScheduler = scheduler as b_2
        defaultScheduler.b.execute(af.j_2(2, defaultScheduler, eventContext, callback, internalEvent))
    }

    /**
     * The value is stored before any flow is notified, so a collector reacting to the emission
     * already sees it in holderA. The flow in holderC is notified before the one in holderD; a key
     * with no flow only updates the map.
     */
    fun putAndNotify(value: Any?, key: String) {
        (holderA as MutableMap<Any?, Any?>)[key] = value
        val flow = (holderC as LinkedHashMap<*, *>)[key] as c1_2?
        if (flow != null) {
            (flow as w1_2).j(value)
        }
        val otherFlow = (holderD as LinkedHashMap<*, *>)[key] as c1_2?
        if (otherFlow != null) {
            (otherFlow as w1_2).j(value)
        }
    }

    companion object {
        /**
         * Builds a kind-9 instance and refills its deque while holding the deque's lock. An empty
         * stored string, or one without the separator, leaves the queue empty. Otherwise the
         * string is split on the separator and empty pieces are dropped, so "a,b," restores [a,
         * b].
         */
        @JvmStatic
        fun restoreQueue(
            preferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): AdRouter {
            val component = AdRouter(preferences, executor)
            synchronized(component.holderD as ArrayDeque<*>) {
                val backingStore = component.holderD as ArrayDeque<String>
                backingStore.clear()
                val serialized = (component.holderA as SharedPreferences).getString(component.holderB as String, "")
                if (TextUtils.isEmpty(serialized) || !serialized!!.contains(component.holderC as String)) {
                    return component
                }
                val split = serialized.split(Regex(component.holderC as String))
                if (split.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                for (str in split) {
                    if (!TextUtils.isEmpty(str)) {
                        backingStore.add(str)
                    }
                }
            }
            return component
        }

        /**
         * Checks through assertNotRegistered, passing an empty list, that the router's holderA has
         * no non-null entry for the class.
         */
        @JvmStatic
        fun registerSerializerFor(router: AdRouter, kClass: KClass<*>) {
            router.assertNotRegistered(kClass, emptyList<Any?>())
        }
    }
}
