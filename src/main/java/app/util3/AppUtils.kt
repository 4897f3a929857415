/*
 * Collects unrelated static helpers: VAST XML parsing, drama playback launches, URL text building,
 * dependency-graph validation, audio-service lookup, a composable text chip, and small numeric and
 * null utilities. The helpers mostly stand alone. parseVastFromString feeds parseVastFromStream,
 * appendUrl calls getAuthority and getEncodedPath, and getEncodedPath reverses the splitting done
 * by setEncodedPath. The only shared mutable state is the audioManager field, which
 * getAudioManager reads and writes under the companion's lock. The class itself adds just two
 * abstract typeface-result callbacks for subclasses.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Xml
import android.widget.EditText
import android.window.BackEvent

import com.moloco.sdk.internal.n0
import com.moloco.sdk.internal.s_2
import com.moloco.sdk.internal.t_2
import com.moloco.sdk.internal.services.r_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.m0_2
import com.cytevel.ui.activities.DramaPlayActivity
import com.zenvovia.activities.MainActivity

import app.urls.SearchTitleClickListener
import app.urls.AdListenerRegistry

import app.shapes.RecentSearchViewHolder

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.function.Function

import org.xmlpull.v1.XmlPullParser

import runtime.UiComposer as InlineConfig

import app.composelambda.ComposeRememberHelper

import app.analytics.EventTracker
import app.collections.MapFactory
import app.core3.AppLogger
import app.core4.ComponentDefinition
import app.core4.ComponentNode
import app.core4.DependencyCycleException
import app.core4.DependencyKey
import app.core4.TypeKey
import app.deeplink.StartupDeepLinkManager
import app.dimension.DpValue
import app.dispatch6.TaskRunner
import app.gesture.BackGestureEvent
import attribution.AttributionRoute as TaggedHolder
import app.platforminfo.InsetsProvider
import app.platforminfo.InsetsSource
import app.platforminfo.WindowDimensionProvider
import app.platforminfo.WindowInfo
import app.plugins.NamedPlugin
import ad.mraid.ConstantSupplier
import app.surface.BackgroundSurface
import app.textstyle.TextStyleSpec
import app.units.Units
import app.util4.MultiTypeHolder
import app.content.model.ContentItem
import runnables.dispatch.Log2
import android.os.ConditionVariable as AudioCallback
import app.codec.VastElement
import app.codec.VastMediaFile

abstract class AppUtils {
    companion object {
        /**
         * Cached service shared by getAudioManager. It is a public field, so the off-main-thread
         * path in getAudioManager depends on it being non-null once the wait there returns.
         */
        @JvmField
        var audioManager: AudioManager? = null

        @JvmStatic
        @Throws(Exception::class)
        fun parseVastFromString(vast: String?): VastElement?
        {
            // Null and empty input are both rejected before any stream is opened.
            if (TextUtils.isEmpty(vast)) {
                throw Exception()
            }
            var inputStream: InputStream? = null
            try {
                inputStream = ByteArrayInputStream(vast!!.toByteArray(Charset.defaultCharset()))
                return parseVastFromStream(inputStream)
            } catch (exception2: Exception) {
                AppLogger.instance.logError("VastXmlParser", exception2)
                throw Exception()
            } finally {
                // The stream is always closed, including when parsing returns null. A failure
                // while closing is only logged, so it never hides the result.
                try {
                    inputStream?.close()
                } catch (exception3: Exception) {
                    AppLogger.instance.logError("VastXmlParser", exception3)
                }
            }
        }
        @JvmStatic
        @Throws(Exception::class)
        fun parseVastFromStream(inputStream: InputStream?): VastElement?
        {
            if (inputStream == null) {
                throw Exception()
            }
            val newPullParser: XmlPullParser = Xml.newPullParser()
            // Namespace processing is turned off, so a prefixed tag keeps its prefix in getName()
            // and is matched against "VAST" as written.
            newPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
            newPullParser.setInput(inputStream, null as String?)
            var next: Int = newPullParser.next()
            // In the XmlPullParser event codes, 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG. An empty document therefore throws instead of returning null.
            if (next == 1) {
                throw Exception()
            } else {
                // Scan start tags until the VAST root element or the end of the document.
                while (next != 3 && next != 1) {
                    if (newPullParser.getEventType() == 2) {
                        if (VastMediaFile.nameMatches(newPullParser.getName(), "VAST")) {
                            return VastElement(newPullParser, 0)
                        }
                    }
                    next = newPullParser.next()
                }
                // Reached when no VAST start tag was seen, which callers must treat as "no ad"
                // rather than as an error.
                return null as VastElement?
            }
        }
        @JvmStatic
        fun startDramaPlayDeepLink(
            activity: MainActivity,
            dramaId: String,
            source: String,
            startupTrace: TaggedHolder?
        ) {
            var intent = Intent(activity, DramaPlayActivity::class.java)
            intent.putExtra("drama_id", dramaId)
            intent.putExtra("source", source)
            // The startup trace is optional. When present, it travels as a Bundle under its own
            // extra key next to the drama id and source.
            val extras = startupTrace
            if (extras != null) {
                intent.putExtra("cytevel.startup_deep_link_trace", extras.toBundle())
            }
            activity.startActivity(intent)
            // Tracking runs after startActivity returns, so an exception from launching skips the
            // event.
            EventTracker.getInstance().trackEvent(
                "start_drama_play_deep_link",
                MapFactory.of("drama_id", dramaId, "source", source)
            )
        }
        @JvmStatic
        fun toBackGestureEvent(backEvent: BackEvent): BackGestureEvent {
            val touchX = backEvent.touchX
            val touchY = backEvent.touchY
            val progress = backEvent.progress
            val swipeEdge = backEvent.swipeEdge
            // The frame time is only reported from API 36 on.
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) backEvent.javaClass.getMethod("getFrameTimeMillis").invoke(backEvent) as Long else 0L
            // The argument order differs from the reads above: progress comes first, then the
            // touch coordinates.
            return BackGestureEvent(progress, touchX, touchY, swipeEdge, frameTimeMillis)
        }
        @JvmStatic
        fun playSelectedDrama(context: Context, selectedDrama: ContentItem?, source: String) {
            // The pending "play_selected" startup route is abandoned even when there is nothing to
            // play, so a null selection still clears it.
            StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected")
            if (selectedDrama == null) {
                return
            }
            DramaPlayActivity.launch(context, selectedDrama.getId(), source)
        }
        @JvmStatic
        fun playDramaById(
            context: Context,
            dramaId: String,
            source: String
        ) {
            // Mirrors playSelectedDrama for callers that only have an id, and clears the same
            // startup route first.
            StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected")
            DramaPlayActivity.launch(context, dramaId, source)
        }
        @JvmStatic
        fun firstNonNull(primary: Any?, fallback: Any?): Any {
            // Returns primary when it is non-null, otherwise fallback. It throws only when both
            // are null, so the result is never null.
            primary ?: return fallback ?: throw NullPointerException("Both parameters are null")
            return primary
        }
        @JvmStatic
        fun findFirstMatch(
            list: ArrayList<*>,
            token: String?,
            keyExtractor: Function<Any?, Any?>
        ): Any? {
            // A null or empty token matches nothing and returns null without calling keyExtractor.
            if (token != null) {
                if (token.isNotEmpty()) {
                    for (item in list) {
                        // Null elements are skipped. Matching uses equals of the token against the
                        // extracted key, so a key must be an equal String to match, and the first
                        // match in list order wins.
                        if (item != null && token == keyExtractor.apply(item)) {
                            return item
                        }
                    }
                }
            }
            return null
        }
        @JvmStatic
        fun packInts(v0: Int, v1: Int): Long {
            // v0 fills the upper 32 bits and v1 the lower 32. For example, packInts(1, -1) gives
            // 0x00000001FFFFFFFF.
            val high = v0.toLong() shl 32
            // Masking stops sign extension. Without it, a negative v1 such as -1 would widen to
            // all ones and overwrite v0's half.
            val low = v1.toLong() and 0xFFFFFFFFL
            return low or high
        }
        @JvmStatic
        fun roundPackedFloats(v: Long): Long {
            // Each half is read as raw Float bits, the reverse of packing two floats' bit
            // patterns. The upper half is v0.
            val v0 = Float.fromBits((v shr 32).toInt())
            val v1 = Float.fromBits((v and 0xFFFFFFFFL).toInt())
            // Math.round on a Float rounds half up to Int. For example, halves 1.5f and -2.5f
            // become 2 and -2, which are repacked as ints, not float bits.
            return packInts(Math.round(v0), Math.round(v1))
        }
        @JvmStatic
        fun createNamedPlugin(
            name: String,
            createConfiguration: () -> Any?,
            body: (Any?) -> Any?
        ): NamedPlugin {
            return NamedPlugin(name, createConfiguration, body)
        }
        @JvmStatic
        fun createNamedPluginWithDefaults(
            name: String,
            body: (Any?) -> Any?
        ): NamedPlugin
        {
            // Uses a ConstantSupplier built from 25 as the configuration factory, so every plugin
            // made here shares that configuration source.
            return createNamedPlugin(name, ConstantSupplier(25), body)
        }
        @JvmStatic
        fun isInRange(start: Int, end: Int, value: Double): Boolean {
            // The range is half-open. isInRange(0, 10, 9.99) is true and isInRange(0, 10, 10.0) is
            // false.
            return value >= start && value < end
        }
        @JvmStatic
        fun isSameKeyAndCount(count: Int, otherCount: Int, key: String?, otherKey: String?): Boolean {
            // Two entries match only with equal non-null keys and equal positive counts. A count
            // of 0 never matches, even against 0.
            return key != null && key == otherKey && count > 0 && count == otherCount
        }
        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            // The method is synchronized on the companion, so the cache checks and any wait below
            // are serialized across threads.
            val applicationContext: Context? = context.applicationContext
            if (applicationContext != null) {
                // The cached manager is cleared whenever an application context exists, so the
                // lookup below is redone on those calls.
                audioManager = null
            }
            var audioManager2: AudioManager? = audioManager
            if (audioManager2 != null) {
                return audioManager2
            }
            val looper = Looper.myLooper()
            // A looper thread other than main takes the executor path. Threads without a looper,
            // and the main thread, fall through to the direct lookup.
            if (looper != null && looper != Looper.getMainLooper()) {
                // Off the main thread the service is fetched on the shared executor and awaited.
                var serviceReady = AudioCallback()
                Log2.executor()
                    .execute(
                        TaskRunner(
                            8,
                            applicationContext,
                            serviceReady
                        )
                    )
                // block() waits until the ConditionVariable is opened, and the lock is held
                // meanwhile. The field is then read and must have been set, or !! throws.
                serviceReady.block()
                return audioManager!!
            }
            // A null application context reaches this !! and throws a NullPointerException.
            var audioManagerService = applicationContext!!.getSystemService("audio") as AudioManager
            audioManager = audioManagerService
            return audioManagerService
        }
        @JvmStatic
        fun resolveDependencyGraph(componentList: ArrayList<*>)
        {
            // Keys pair a provided type with a flag that is true for non-unique (kind != 0)
            // providers. Unique and set providers of the same type therefore land in separate
            // buckets.
            val componentDeps: MutableMap<DependencyKey, MutableSet<ComponentNode>> = HashMap(componentList.size)
            for (item in componentList) {
                val component = item as ComponentDefinition
                // One node is made per component and shared across every bucket it provides, so
                // its edges accumulate in one place.
                val node = ComponentNode(component)
                for (anInterface: TypeKey in component.providedTypes) {
                    val isUnique = component.kind == 0
                    val key = DependencyKey(anInterface, !isUnique)
                    if (!componentDeps.containsKey(key)) {
                        componentDeps[key] = HashSet()
                    }
                    val dependencies: MutableSet<ComponentNode> = componentDeps[key]!!
                    // A second provider for a unique key is rejected at once. Set keys accept any
                    // number of providers.
                    if (!dependencies.isEmpty() && isUnique) {
                        throw IllegalArgumentException(
                            "Multiple components provide " + anInterface + "."
                        )
                    }
                    dependencies.add(node)
                }
            }
            // Link every node to the providers of its direct dependencies.
            for (nodeDep in componentDeps.values) {
                for (node2 in nodeDep) {
                    for (dependency in node2.component.dependencies) {
                        // Only dependencies with injection 0 create ordering edges. A dependency
                        // with no provider bucket is skipped here and not reported.
                        if (dependency.injection == 0) {
                            val nodes: MutableSet<ComponentNode> =
                                componentDeps[DependencyKey(dependency.type, dependency.cardinality == 2)] ?: continue
                            for (dependencyNode in nodes) {
                                node2.dependencies.add(dependencyNode)
                                dependencyNode.dependents.add(node2)
                            }
                        }
                    }
                }
            }
            val allNodes = HashSet<ComponentNode>()
            for (n in componentDeps.values) {
                allNodes.addAll(n)
            }
            val roots = HashSet<ComponentNode>()
            for (candidate in allNodes) {
                // Nodes with no dependents are the starting points of a Kahn-style peel. A node's
                // dependents set shrinks as the nodes that depend on it are removed.
                if (candidate.dependents.isEmpty()) {
                    roots.add(candidate)
                }
            }
            // Peel off nodes nobody depends on; anything left over is part of a cycle.
            var visitedNodes = 0
            while (!roots.isEmpty()) {
                val current = roots.iterator().next()
                roots.remove(current)
                ++visitedNodes
                // Removing the current node from each dependency's dependents set frees that
                // dependency once no other node depends on it. For example, with A→B→C, the visit
                // order is A, then B, then C, which gives 3 visits.
                for (successor in current.dependencies) {
                    successor.dependents.remove(current)
                    if (successor.dependents.isEmpty()) {
                        roots.add(successor)
                    }
                }
            }
            // Completion is judged against the input list size. A component that provides no types
            // never gets into a bucket, is never counted, and so also leads to the exception
            // below.
            if (visitedNodes == componentList.size) {
                return
            }
            val elementsInCycle = ArrayList<Any>()
            for (elem in allNodes) {
                // Nodes still holding both dependents and dependencies are reported as the cycle.
                // This is the set left after peeling, which can include nodes that only sit
                // downstream of a loop.
                if (elem.dependents.isNotEmpty() && elem.dependencies.isNotEmpty()) {
                    elementsInCycle.add(elem.component)
                }
            }
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(elementsInCycle.toTypedArray()))
        }
        @JvmStatic
        fun checkNonNegative(numberOfFrames: Long, message: String)
        {
            // Zero passes. Only negative values throw, with the caller's message.
            if (numberOfFrames >= 0L) {
            } else {
                throw IllegalArgumentException(message.toString())
            }
        }
        @JvmStatic
        fun drawBackgroundText(
            text: String,
            textStyle: TextStyleSpec?,
            secondaryText: String?,
            textSize: Long,
            backgroundShape: RecentSearchViewHolder,
            backgroundColor: Long,
            minimumSize: Long,
            textColor: Long,
            enabled: Boolean,
            selected: Boolean,
            secondaryColor: Long,
            onClick: () -> Unit,
            composer: InlineConfig,
            changed: Int
        ): Unit
        {
            composer.startRestartGroup(-2051575724)
            // Each tracked parameter sets one of two adjacent bits: the higher bit if the composer
            // saw a change, otherwise the lower one. minimumSize contributes no bit.
            val dirty = changed or
                (if (composer.changed(text)) 4 else 2) or
                (if (composer.changed(textStyle)) 32 else 16) or
                (if (composer.changed(secondaryText)) 256 else 128) or
                (if (composer.changedLong(textSize)) 2048 else 1024) or
                (if (composer.changed(backgroundShape)) 16384 else 8192) or
                (if (composer.changedLong(backgroundColor)) 131072 else 65536) or
                (if (composer.changedLong(textColor)) 8388608 else 4194304) or
                (if (composer.changedBoolean(enabled)) 67108864 else 33554432) or
                (if (composer.changedBoolean(selected)) 536870912 else 268435456)
            // The last two parameters' change flags go into a second word because the first word
            // is full.
            val dirty1 = (if (composer.changedLong(secondaryColor)) 4 else 2) or
                (if (composer.changed(onClick)) 32 else 16)
            // Skip drawing when none of the tracked inputs changed.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val minimumDp = DpValue(Units.toDp(minimumSize))
                val textDp = DpValue(Units.toDp(textSize))
                // The surface content uses the larger of minimumSize and textSize, both converted
                // to dp. For example, a 12 dp text with a 16 dp minimum gets 16.
                val contentSize = maxOf(minimumDp, textDp).value
                // The content lambda is remembered under a fixed key, so its position in the
                // composition must stay stable across recompositions.
                val content = ComposeRememberHelper.rememberLambda(
                    composer,
                    -1541935208,
                    m0_2(contentSize, secondaryText, onClick, enabled, selected, text, textColor, secondaryColor, textSize, textStyle)
                )
                // Shifting by 9 moves the shape flags (bits 13–14) into the 0x70 mask and the
                // background-colour flags (bits 16–17) into the 0x380 mask. 0x180000 is added as a
                // fixed flag.
                val shifted = dirty shr 9
                BackgroundSurface.draw(
                    null,
                    backgroundShape,
                    backgroundColor,
                    0L,
                    0.0f,
                    content,
                    composer,
                    (shifted and 0x70) or 0x180000 or (shifted and 0x380)
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // When the group can restart, its update block is built from the same arguments
                // and the original changed value, not the computed dirty bits.
                scope.updateBlock = j0_2(
                    text, textStyle, secondaryText, textSize, backgroundShape, backgroundColor,
                    minimumSize, textColor, enabled, selected, secondaryColor, onClick, changed
                )
            }
        }
        @JvmStatic
        fun createWindowInfo(context: Context): WindowInfo
        {
            var windowDimensionProvider = WindowDimensionProvider()
            windowDimensionProvider.context = context.applicationContext
            // Inset bits are read only on API 31+. Older devices build the provider from 0.
            var bitset = if (Build.VERSION.SDK_INT >= 31) InsetsSource.instance.read(context) else 0
            val insetsProvider = InsetsProvider(bitset)
            val windowInfo = WindowInfo(windowDimensionProvider, insetsProvider)
            return windowInfo
        }
        @JvmStatic
        fun hasInputType(editText: EditText): Boolean
        {
            // Any non-zero input type counts. InputType.TYPE_NULL, which is 0, marks a field
            // without text input.
            return editText.getInputType() != 0
        }
        @JvmStatic
        fun appendUrl(url: SearchTitleClickListener, builder: StringBuilder) {
            // The scheme is written first in every case. The branch then decides the separator and
            // what follows it.
            builder.append(url.protocol().name)

            when (url.protocol().name) {
                "mailto" -> {
                    val userInfo = StringBuilder().apply {
                        if (url.user != null) {
                            append(url.user)
                            if (url.password != null) {
                                append(':')
                                append(url.password)
                            }
                            append("@")
                        }
                    }.toString()

                    val host = url.host

                    builder.append(":")
                    builder.append(userInfo)
                    builder.append(host)
                }
                "data", "about", "tel" -> {
                    val content = url.host

                    builder.append(":")
                    builder.append(content)
                }
                "file" -> {
                    val host = url.host
                    val path = getEncodedPath(url)

                    builder.append("://")
                    builder.append(host)

                    if (!path.startsWith('/')) {
                        builder.append('/')
                    }

                    builder.append(path)
                }
                else -> {
                    builder.append("://")
                    builder.append(getAuthority(url))

                    val path = getEncodedPath(url)
                    val parameters = url.parameters
                    val trailingQuery = url.trailingQuery

                    // The slash is added only for a non-blank path without one, so a blank path
                    // leaves the authority bare.
                    if (path.isNotBlank() && !path.startsWith("/")) {
                        builder.append('/')
                    }
                    builder.append(path)

                    // "?" appears when parameters exist or trailingQuery is set. trailingQuery
                    // alone yields a lone "?".
                    if (!parameters.isEmpty() || trailingQuery) {
                        builder.append("?")
                    }

                    val elements: MutableList<Pair<String, String?>> = mutableListOf()
                    // Each value becomes its own pair, and a name with no values is kept bare. For
                    // example, {a:[1,2], b:[]} gives "a=1&a=2&b". Names and values are written as
                    // stored, with no escaping here.
                    for ((name, values) in parameters.entries()) {
                        if (values.isEmpty()) {
                            elements.add(name to null)
                        } else {
                            elements.addAll(values.map { name to it })
                        }
                    }

                    elements.joinTo(builder, separator = "&") {
                        if (it.second != null) "${it.first}=${it.second}" else it.first
                    }

                    // The fragment is appended only when non-empty, so an empty fragment never
                    // leaves a dangling "#".
                    if (url.fragment.isNotEmpty()) {
                        builder.append('#')
                        builder.append(url.fragment)
                    }
                }
            }
        }
        @JvmStatic
        fun setEncodedPath(url: SearchTitleClickListener, value: String) {
            // Blank input clears the segments, and "/" maps to the shared rootPath. Anything else
            // splits on every slash, so "/a/b" becomes ["", "a", "b"] and "a//b" keeps an empty
            // middle segment.
            url.pathSegments =
                if (value.isBlank()) {
                    emptyList()
                } else if (value == "/") {
                    AdListenerRegistry.rootPath
                } else {
                    value.split('/').toMutableList()
                }
        }
        @JvmStatic
        fun getEncodedPath(url: SearchTitleClickListener): String =
            with(url.pathSegments) {
                // This reverses setEncodedPath. No segments gives "", one empty segment gives "/",
                // and several are joined, so ["", "a"] becomes "/a".
                when {
                    isEmpty() -> ""
                    size == 1 -> {
                        if (first().isEmpty())
                            "/"
                        else url.pathSegments.first()
                    }
                    else -> joinToString("/", transform = null)
                }
            }
        @JvmStatic
        fun getAuthority(url: SearchTitleClickListener): String =
            buildString {
                val user = url.user
                val password = url.password
                val hostHeader = buildString {
                    if (user != null) {
                        append(user)
                        if (password != null) {
                            append(':')
                            append(password)
                        }
                        append("@")
                    }
                }
                append(hostHeader)
                append(url.host)
                val port = url.port
                // The port is printed only when it is non-zero and differs from the scheme's
                // default. For example, port 8080 with a default of 80 gives "host:8080".
                if (port != 0 && port != url.protocol().defaultPort) {
                    append(":")
                    append(url.port)
                }
            }
        @JvmStatic
        fun createAdPublisher(
            adShowListener: AdShowListener?,
            appLifecycleTrackerService: r_2,
            customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
            provideSdkEvents: () -> Any?,
            provideBUrlData: () -> Any?,
            adType: AdFormatType,
            metricsRecorder: com.moloco.sdk.acm.recorder.b_2,
            adContentRendererView: (() -> Any?)? = null
        ): com.moloco.sdk.internal.publisher.b_2 {
            // Both trackers are taken from shared lazily held values and cast to their expected
            // types. A value of another type makes the cast throw before the publisher is built.
            val sdkEventUrlTracker = com.moloco.sdk.internal.a_2.a.value as n0
            val bUrlTracker = t_2.a.value as s_2

            // The metrics recorder is passed twice: once as-is and once wrapped in a
            // MultiTypeHolder.
            val acmClickDeduper = MultiTypeHolder(metricsRecorder)
            return com.moloco.sdk.internal.publisher.b_2(
                adShowListener,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                provideSdkEvents,
                provideBUrlData,
                sdkEventUrlTracker,
                bUrlTracker,
                adType,
                metricsRecorder,
                acmClickDeduper,
                adContentRendererView
            )
        }
    }

    /**
     * Subclasses implement these two callbacks to receive a typeface request result: a failure
     * reason code, or the loaded Typeface with the immediate flag as passed by the caller.
     */
    abstract fun onTypefaceRequestFailed(reason: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface, immediate: Boolean)
}
