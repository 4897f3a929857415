/*
 * Combines many unrelated callbacks and providers in one class. These cover WebVTT subtitle
 * parsing with CSS style blocks, MPEG-TS program table reading, OkHttp result delivery, a
 * serializer cache, install-referrer attribution, drama player and ad callbacks, Remote Config
 * rollout assembly and a settings fetch continuation. The roles share only the two untyped fields
 * primary and secondary, which the chosen constructor fills, and each method casts them to the
 * types its role needs. An instance therefore serves the roles whose objects it was built with.
 * Results mostly leave through collaborators such as a callback executor, a Handler, a thread
 * pool, analytics events or shared preferences, not through return values.
 */
package app.support

import app.analytics.EventTracker as FirebaseEventTracker
import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.imaging.DrawableResource as DrawableHolder
import ascii.AsciiText
import androidx.media3.common.util.ParsableBitArray as BitArray
import app.common.Checks
import bitstream.PmtReader
import bundles.Bundles
import app.cache.SettingsCache as CachedSettingsIo
import callbacks.EventCallback
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.moloco.sdk.internal.publisher.k0_2
import com.cytevel.ui.activities.DramaPlayActivity
import com.cytevel.ui.presenters.DramaPlayPresenter
import compact.CompactMap
import app.services.ServiceConfig as ComponentConfig
import app.services.ServiceClient as ContextComponent
import configerrors.ConfigException
import configs.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import app.contexts.ContextBox as ContextHolder
import app.core3.AppContextHolder
import app.core3.InstallReferrerHelper
import app.core3.ThreadPools
import app.drama2.TelteRelConfig
import cues.CueBatch
import app.decoding.DecodeOptions
import app.headers.HeaderSizeListener as HeaderListener
import delivery.DeliveryTask
import app.license.DispatchTask
import downloads.DownloadPolicy
import app.tracks.TrackProvider as ExtractorOutput
import app.tracks.TrackSink as TrackOutput
import app.format.MediaFormatBuilder as FormatBuilder
import app.format.MediaFormat as MediaFormat2
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import httpclient.CallbackPlatform
import httpclient.RequestHandler
import app.io.CloseUtils as Closer
import jsonparse.SettingsParser
import kotlinx.serialization.KSerializer
import loader.AdLoadTask
import managers.LifecycleWrapper
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory as ManagerFactory
import managers.RemovalListener
import media.ColorParser
import app.common.Checks as Common
import androidx.media3.common.util.ParsableByteArray as ParsableBuffer
import media.ResultConsumer
import app.bytes.TimeAdjuster as TimeAdjuster
import model.DramaItem
import app.modules.ModuleHolder
import app.callbacks2.BasePresenter
import org.json.JSONException
import org.json.JSONObject
import output.OutputSink
import parsing.ParsingException
import parsing.Payload
import app.drama.feed.DramaPlayerFragment
import posting.PostTask
import app.components.ComponentProvider as InstanceProvider
import recommend.DramaListCallback
import referrer.ReferrerListener
import referrer.ReferrerReporter
import rollouts.RolloutBuilder
import rollouts.RolloutSet
import serialcache.ClassValueCache
import serialcache.EntryFactory
import serialcache.ParameterizedEntry
import serialcache.SerializerCache
import serialcache.SoftHolder
import serialcache.TypeKey
import app.settingsload.SettingsController
import app.settings.SettingsRequest as InstallIds
import app.animation.FrameInfo
import shared.ManagerTreeNode
import strings.Texts
import subtitle.CacheCleaner
import subtitle.SubtitleDecoder
import tasks.SettingsCallable
import com.bumptech.glide.util.Util as Threads
import app.ids.TrackIdGenerator
import transforms.DrawableTransforms
import ts.SectionBuffer
import ts.SectionConsumer
import ts.TransportStreamExtractor
import app.values.AnimatedValue as KeyframeValue
import contract.DramaPlayView
import webvtt.CssParser
import webvtt.CssStyle
import webvtt.CueInfo
import webvtt.CueParser
import webvtt.WebvttUtil
import app.fetch.SettingsFetcher as WorkerSet
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * A handler made with the list constructor has a List in primary, so its initCaptionTracks works
 * but its parse call fails at the cast of primary to ParsableBuffer. The same pattern holds for
 * every other pair of role and constructor.
 */
class MultiRoleHandler : SuccessContinuation<Any?, Any?>, SerializerCache, InstanceProvider, EventCallback,
    HttpCallback, InstallReferrerStateListener, SubtitleDecoder, SectionConsumer, DramaListCallback {

    /**
     * Holds the first collaborator of the active role. Examples are the ParsableBuffer for parse,
     * the DrawableTransforms callback for the HTTP callbacks, the compute function for
     * getSerializer and the Context for onEmpty and the referrer callback. It is public and
     * mutable, so it can be reassigned from outside.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds the second collaborator. It also serves as lazy storage: getCachedMap fills it with a
     * snapshot on first use, and getEncoder returns whatever it holds.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores the arguments crosswise: first goes to secondary and second goes to primary. A
     * handler built here for the HTTP callbacks therefore takes the RequestHandler first and the
     * DrawableTransforms callback second.
     */
    constructor(first: Any?, second: Any?) {
        this.secondary = first
        this.primary = second
    }

    /**
     * Unlike the two-argument constructor, this one keeps the order, with first in primary and
     * second in secondary. flag only selects this overload and is not stored.
     */
    constructor(flag: Boolean, first: Any?, second: Any?) {
        this.primary = first
        this.secondary = second
    }

    /**
     * Selects preset state by code. Code 14 gives an empty HashMap for getCachedMap, code 16 gives
     * a FrameInfo for createSample, and code 19 gives the buffer and CssParser that parse reuses
     * on every call. Every other code falls through to an AtomicReference and an empty CompactMap.
     */
    constructor(kind: Int) {
        when (kind) {
            14 -> {
                this.primary = HashMap<Any?, Any?>()
            }
            16 -> {
                this.primary = FrameInfo(0)
                // secondary stays null, so getEncoder, and with it createSample, return null until
                // something assigns secondary.
                this.secondary = null
            }
            19 -> {
                this.primary = ParsableBuffer()
                this.secondary = CssParser()
            }
            else -> {
                this.primary = AtomicReference<Any?>()
                this.secondary = CompactMap(0)
            }
        }
    }

    /**
     * Prepares initCaptionTracks with one TrackOutput slot per format, filled later in the same
     * index order. An empty list gives an empty array, so no tracks are created.
     */
    constructor(formats: List<*>) {
        this.primary = formats
        this.secondary = arrayOfNulls<TrackOutput>(formats.size)
    }

    /**
     * Prepares getSerializer: compute builds a serializer for a class and its type arguments, and
     * the ClassValueCache keeps the computed results per class.
     */
    constructor(compute: Function2<KClass<Any>, ArrayList<KType>, Any?>) {
        this.primary = compute
        this.secondary = ClassValueCache()
    }

    constructor(downloadPolicy: DownloadPolicy, evictionPolicyList: List<*>) {
        this.primary = downloadPolicy
        this.secondary = evictionPolicyList
    }

    /**
     * Leaves both fields null, so every role method that casts a field to a non-null type fails
     * until the fields are assigned.
     */
    constructor()

    /**
     * Reads the WebVTT text block by block, where blocks are separated by blank lines. STYLE
     * blocks become CssStyle rules, NOTE blocks are skipped and any other block is tried as a cue.
     * The walk ends only when a line read returns null, and at that point all collected cues are
     * passed on at once.
     */
    override fun parse(bytes: ByteArray, offset: Int, length: Int, options: CacheCleaner, output: ResultConsumer) {
        val buffer = primary as ParsableBuffer
        // The limit is offset plus length because reset takes an end index into bytes. With offset
        // 10 and length 50, the readable range is bytes 10 to 59.
        buffer.reset(bytes, offset + length)
        buffer.setPosition(offset)
        val styles = ArrayList<CssStyle>()
        // A malformed header reaches callers as IllegalArgumentException, with the
        // ParsingException as its cause.
        try {
            WebvttUtil.validateHeader(buffer)
        } catch (e: ParsingException) {
            throw IllegalArgumentException(e)
        }
        // skip the rest of the header block
        while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
        }
        // Cues and styles accumulate across the whole input. Each cue is parsed against the style
        // list as it stands, which is why style blocks are only allowed before the first cue.
        val cues = ArrayList<CueInfo>()
        while (true) {
            // 0 = end of input, 1 = comment, 2 = style block, 3 = cue
            var blockStart = 0
            var blockType = -1
            // Peeks at the first line of the next block to classify it. STYLE must match the whole
            // line, while NOTE only needs to be a prefix, so a line such as NOTE chapter one
            // counts as a comment.
            while (blockType == -1) {
                blockStart = buffer.position
                val line = buffer.readLine(StandardCharsets.UTF_8)
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            // Rewinds to the block's first line so that each branch below reads its block from the
            // start, including the line used to classify it.
            buffer.setPosition(blockStart)
            // Running out of lines is the only exit from the loop, so the cues are handed on
            // exactly once, after the whole input has been read.
            if (blockType == 0) {
                k0_2.G(CueBatch(cues, 1), options, output)
                return
            }
            // A comment block is dropped by reading up to the next blank line or the end of input.
            if (blockType == 1) {
                while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // A style block after any cue is rejected, which keeps every cue parsed against
                // the same complete style list.
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the STYLE line itself so that the CSS text starts on the following
                // line.
                buffer.readLine(StandardCharsets.UTF_8)
                val cssParser = secondary as CssParser
                val cssBuffer = cssParser.buffer
                val builder = cssParser.builder
                // The shared builder is cleared because the same CssParser instance is reused for
                // every style block of every parse call.
                builder.setLength(0)
                val styleStart = buffer.position
                while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
                }
                // The CSS view covers only this block. Its limit is the main buffer's position
                // after the blank line, and it starts at the line after STYLE, so tokens cannot
                // run into the cues that follow.
                cssBuffer.reset(buffer.data, buffer.position)
                cssBuffer.setPosition(styleStart)
                val blockStyles = ArrayList<CssStyle>()
                // Each pass reads one ::cue rule. The first text that does not form a well-formed
                // rule ends the whole style block, and only rules completed before that are kept.
                while (true) {
                    CssParser.skipWhitespaceAndComments(cssBuffer)
                    // A rule must begin with the literal ::cue. Anything else gives a null
                    // selector and stops parsing of this block.
                    var selector: String?
                    if (cssBuffer.bytesLeft() >= 5 && "::cue" == cssBuffer.readString(5, StandardCharsets.UTF_8)) {
                        val selectorStart = cssBuffer.position
                        val token = CssParser.parseNextToken(cssBuffer, builder)
                        if (token != null) {
                            // A bare ::cue followed directly by { is a rule for all cues. The
                            // position is rewound so the brace is read again by the check after
                            // the selector.
                            if ("{" == token) {
                                cssBuffer.setPosition(selectorStart)
                                selector = ""
                            } else {
                                // For ::cue(...), the argument is taken raw up to the first ) and
                                // trimmed, so ::cue(v.loud) gives the selector v.loud. The closing
                                // parenthesis must then come as the next token, or the rule is
                                // dropped.
                                if ("(" == token) {
                                    // read up to the closing parenthesis
                                    var pos = cssBuffer.position
                                    val limit = cssBuffer.limit()
                                    var found = false
                                    while (pos < limit && !found) {
                                        found = cssBuffer.data[pos].toInt().toChar() == ')'
                                        pos++
                                    }
                                    // The loop leaves pos one past the ), so it is moved back to
                                    // make the read stop just before it. If no ) exists, the read
                                    // stops one byte short of the limit and the ) check below
                                    // fails.
                                    pos--
                                    selector = cssBuffer.readString(pos - cssBuffer.position, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != CssParser.parseNextToken(cssBuffer, builder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    // Without a selector, or without an opening brace after it, the loop ends and
                    // no further rules of this block are read.
                    if (selector == null || "{" != CssParser.parseNextToken(cssBuffer, builder)) {
                        break
                    }
                    // Every target starts empty, and the tri-state attributes stay at -1 unless a
                    // declaration below gives them a code.
                    val style = CssStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    // An empty selector leaves the id, tag, classes and voice all empty.
                    if ("" != selector) {
                        var selectorText: String = selector
                        // A bracketed voice part is cut off before the tag, id and class parsing.
                        // If it does not match VOICE_PATTERN, the voice stays empty but the part
                        // is still removed.
                        val voiceStart = selectorText.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = CssParser.VOICE_PATTERN.matcher(selectorText.substring(voiceStart))
                            if (matcher.matches()) {
                                style.targetVoice = matcher.group(1)!!
                            }
                            selectorText = selectorText.substring(0, voiceStart)
                        }
                        // Kotlin's split with a string argument splits on the literal dot, not a
                        // regex. The selector v#intro.loud.red gives tag v, id intro and classes
                        // loud and red.
                        val parts = selectorText.split(".").toTypedArray()
                        val tagAndId = parts[0]
                        var hashIndex = tagAndId.indexOf('#')
                        if (hashIndex != -1) {
                            style.targetTag = tagAndId.substring(0, hashIndex)
                            hashIndex++
                            style.targetId = tagAndId.substring(hashIndex)
                        } else {
                            style.targetTag = tagAndId
                        }
                        // The classes are every part after the first, and duplicate class names
                        // collapse in the set.
                        if (parts.size > 1) {
                            val partCount = parts.size
                            Common.checkArgument(partCount <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, partCount)
                            style.targetClasses = HashSet(Arrays.asList(*classes))
                        }
                    }
                    // Reads declarations until a } or the end of the CSS view. token keeps the
                    // last token read, so the rule is stored only when it was closed by }.
                    var blockEnd = false
                    var token: String? = null
                    while (!blockEnd) {
                        // Each declaration is first peeked for a closing brace, then re-read from
                        // its start to get the property name.
                        val declarationStart = cssBuffer.position
                        token = CssParser.parseNextToken(cssBuffer, builder)
                        blockEnd = token == null || "}" == token
                        if (!blockEnd) {
                            cssBuffer.setPosition(declarationStart)
                            CssParser.skipWhitespaceAndComments(cssBuffer)
                            val property = CssParser.parsePropertyName(cssBuffer, builder)
                            // A declaration needs a non-empty property name followed by a colon.
                            // Otherwise nothing is applied, and the loop continues from the tokens
                            // already consumed.
                            if ("" != property && ":" == CssParser.parseNextToken(cssBuffer, builder)) {
                                CssParser.skipWhitespaceAndComments(cssBuffer)
                                val valueBuilder = StringBuilder()
                                // Value tokens are joined with no separator until a ; or }, which
                                // is left unread. Running out of tokens makes the value null and
                                // drops the declaration.
                                var value: String?
                                while (true) {
                                    val valuePos = cssBuffer.position
                                    val part = CssParser.parseNextToken(cssBuffer, builder)
                                    if (part == null) {
                                        value = null
                                        break
                                    }
                                    if ("}" == part || ";" == part) {
                                        cssBuffer.setPosition(valuePos)
                                        value = valueBuilder.toString()
                                        break
                                    }
                                    valueBuilder.append(part)
                                }
                                if (value != null && "" != value) {
                                    val endPos = cssBuffer.position
                                    val end = CssParser.parseNextToken(cssBuffer, builder)
                                    // A ; ends the declaration and is consumed. A } is pushed back
                                    // so the outer loop sees it and closes the rule. Any other
                                    // token discards the declaration.
                                    var applies = true
                                    if (";" != end) {
                                        if ("}" != end) {
                                            applies = false
                                        } else {
                                            cssBuffer.setPosition(endPos)
                                        }
                                    }
                                    if (applies) {
                                        // Only the properties handled here change the style.
                                        // Unknown properties, and values with no branch such as
                                        // text-decoration overline or font-weight normal, leave it
                                        // unchanged.
                                        when (property) {
                                            "color" -> {
                                                style.fontColor = ColorParser.parseCssColor(value, true)
                                                style.hasFontColor = true
                                            }
                                            "background-color" -> {
                                                style.backgroundColor = ColorParser.parseCssColor(value, true)
                                                style.hasBackgroundColor = true
                                            }
                                            "ruby-position" -> {
                                                if ("over" == value) {
                                                    style.rubyPosition = 1
                                                } else if ("under" == value) {
                                                    style.rubyPosition = 2
                                                }
                                            }
                                            "text-combine-upright" -> {
                                                // The value all, or any value starting with digits
                                                // such as digits 2, turns upright combining on. Any
                                                // other value turns it off.
                                                style.combineUpright = "all" == value || value.startsWith("digits")
                                            }
                                            "text-decoration" -> {
                                                if ("underline" == value) {
                                                    style.underline = 1
                                                }
                                            }
                                            "font-family" -> {
                                                style.fontFamily = AsciiText.toLowerCase(value)
                                            }
                                            "font-weight" -> {
                                                if ("bold" == value) {
                                                    style.bold = 1
                                                }
                                            }
                                            "font-style" -> {
                                                if ("italic" == value) {
                                                    style.italic = 1
                                                }
                                            }
                                            "font-size" -> {
                                                // The value is lowercased before matching. When it
                                                // matches, group 2 selects the unit code (1 for px,
                                                // 2 for em, 3 for %), any other unit throws, and
                                                // group 1 is read as the size.
                                                val matcher = CssParser.FONT_SIZE_PATTERN.matcher(AsciiText.toLowerCase(value))
                                                if (!matcher.matches()) {
                                                    Log.w("WebvttCssParser", "Invalid font-size: '$value'.")
                                                } else {
                                                    val unit = matcher.group(2)!!
                                                    style.fontSizeUnit = when (unit) {
                                                        "%" -> 3
                                                        "em" -> 2
                                                        "px" -> 1
                                                        else -> throw IllegalStateException()
                                                    }
                                                    style.fontSize = matcher.group(1)!!.toFloat()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A rule that ran off the end of the CSS view without a closing } is
                    // discarded.
                    if ("}" == token) {
                        blockStyles.add(style)
                    }
                }
                // Rules join the shared list only after their block ends, so rules from later
                // blocks follow those from earlier ones.
                styles.addAll(blockStyles)
                continue
            }
            // A cue block either starts with its timing line or has one identifier line before it.
            // A block matching neither form is dropped without an error.
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                val firstLine = buffer.readLine(charset)
                var cue: CueInfo?
                if (firstLine == null) {
                    cue = null
                } else {
                    val headerPattern = CueParser.CUE_HEADER_PATTERN
                    val matcher = headerPattern.matcher(firstLine)
                    if (matcher.matches()) {
                        cue = CueParser.parseCue(null, matcher, buffer, styles)
                    } else {
                        // the first line may be a cue identifier
                        cue = null
                        val secondLine = buffer.readLine(charset)
                        if (secondLine != null) {
                            val secondMatcher = headerPattern.matcher(secondLine)
                            if (secondMatcher.matches()) {
                                // The identifier is trimmed before it reaches the cue parser. With
                                // a first line intro followed by the timing line, the cue gets the
                                // id intro.
                                cue = CueParser.parseCue(firstLine.trim { it <= ' ' }, secondMatcher, buffer, styles)
                            }
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
    }

    override fun getPriority(): Int {
        return 1
    }

    /**
     * Transport failures are not reported on the thread OkHttp calls back on. The exception is
     * wrapped in a DeliveryTask and run on the platform's callback executor, the same path
     * onResponse uses for its errors.
     */
    override fun onFailure(
        call: HttpCall,
        e: IOException
    ) {
        val handler = secondary as RequestHandler
        val callback = primary as DrawableTransforms
        val platform = handler.platform as CallbackPlatform
        platform.callbackExecutor().execute(
            DeliveryTask(27, callback, e)
        )
    }

    /**
     * Every outcome goes through the callback executor. A cancelled call and a non-2xx status
     * become IOExceptions, while a successful response is parsed first and its result is
     * delivered.
     */
    override fun onResponse(
        call: HttpCall,
        response: HttpResponse
    ) {
        val responseBody = response.body
        val platform = (secondary as RequestHandler).platform as CallbackPlatform
        val callback = primary as DrawableTransforms

        try {
            // Cancellation is checked before the status, so a cancelled call reports Canceled!
            // even when the server answered successfully.
            if (call.isCanceled()) {
                platform.callbackExecutor().execute(
                    DeliveryTask(
                        27,
                        callback,
                        IOException("Canceled!")
                    )
                )
            } else if (response.isSuccessful) {
                // parseResponse runs on the OkHttp thread, not on the callback executor. It must
                // finish reading the body before it returns, because the finally block closes the
                // body.
                val result = callback.parseResponse(response)
                platform.callbackExecutor().execute(
                    DeliveryTask(
                        26,
                        callback,
                        result
                    )
                )
            } else {
                // A 404 reply, for example, is delivered as an IOException whose message ends with
                // 404.
                platform.callbackExecutor().execute(
                    DeliveryTask(
                        27,
                        callback,
                        IOException("request failed , reponse's code is : " + response.code)
                    )
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown by parseResponse or by the executor calls above are delivered here
            // through the same error path.
            platform.callbackExecutor().execute(
                DeliveryTask(27, callback, e)
            )
        } finally {
            // The body is closed on every path, including cancellation and failure, so its
            // resources are released however the call ended.
            responseBody?.close()
        }
    }

    /**
     * Returns the cached serializer for a class and its type arguments, computing it once on a
     * miss. Entries are kept per class in the ClassValueCache, and within an entry per list of
     * type keys. A failure from compute is stored as a failed Result just like a success, so it is
     * not retried for the same key.
     */
    override fun getSerializer(
        key: KClass<Any>,
        types: ArrayList<KType>
    ): Result<KSerializer<Any?>?> {
        val holder = (secondary as ClassValueCache).get(key.java) as SoftHolder
        // holder.reference can come back empty. In that case getOrSet installs an entry built by
        // EntryFactory, and serializers computed earlier for this class are no longer found.
        val cached = holder.reference.get()
        val entry = (if (cached == null) holder.getOrSet(EntryFactory()) else cached) as ParameterizedEntry
        // Each KType is wrapped in a TypeKey so the list can act as a map key. The list keeps the
        // order of the type arguments.
        val typeKeys = ArrayList<Any?>(types.size)
        for (type in types) {
            typeKeys.add(TypeKey(type))
        }
        val compute = primary as Function2<KClass<Any>, ArrayList<KType>, Any?>
        val serializers = entry.serializers
        var result = serializers.get(typeKeys)
        // If another caller stored a Result for the same key first, putIfAbsent returns that one
        // in place of the newly computed value, so callers share the first stored Result.
        if (result == null) {
            val computed = runCatching {
                compute.invoke(key, types) as KSerializer<Any?>?
            }
            result = serializers.putIfAbsent(typeKeys, computed) ?: computed
        }
        return result as Result<KSerializer<Any?>?>
    }

    /**
     * An empty list is not handled on the calling thread. A DispatchTask built from the presenter
     * and the context is run on the medium thread pool instead.
     */
    override fun onEmpty() {
        val presenter = secondary as DramaPlayPresenter
        val context = primary as Context
        ThreadPools.mediumExecutor.execute(
            DispatchTask(
                21,
                presenter,
                context
            )
        )
    }

    /**
     * Only cover URLs reach the activity, and null entries are skipped, so three dramas with one
     * null entry pass two URLs. Nothing happens when the list is empty or no view is attached. The
     * attached view must be a DramaPlayActivity, or the cast fails.
     */
    override fun onLoaded(prefetchedDramas: ArrayList<*>) {
        val model = secondary as DramaPlayPresenter
        val listener = model.view as DramaPlayView?
        if (listener != null) {
            val activity = listener as DramaPlayActivity
            if (prefetchedDramas.isNotEmpty()) {
                val icons: ArrayList<Any?> = ArrayList()
                for (recom in prefetchedDramas) {
                    val drama = recom as DramaItem?
                    if (drama != null) icons.add(drama.iconUrl())
                }
                val coverUrls: ArrayList<Any?> = ArrayList()
                for (recom in prefetchedDramas) {
                    val drama = recom as DramaItem?
                    if (drama != null) coverUrls.add(drama.coverUrl())
                }

                activity.preloadCovers(coverUrls)
            }
        }
    }

    override fun initialize(
        timeAdjuster: TimeAdjuster?,
        output: OutputSink,
        idGenerator: TrackIdGenerator?
    ) {
    }

    /**
     * Builds a new ContextComponent on each call, from the context in the ModuleHolder and a
     * config requested anew from the secondary provider. Nothing is cached between calls.
     */
    override fun provide(): Any {
        return ContextComponent(
                    (
                            (
                                    primary as ModuleHolder
                                    ).value as ContextHolder
                            ).context,
                    (secondary as InstanceProvider).provide() as ComponentConfig
            )
    }

    /**
     * Reads an MPEG-TS program association section and registers a PMT section reader for each
     * program PID not seen before. Each new reader is counted in remainingPmtCount on the
     * extractor.
     */
    override fun parsePatTable(
        sectionData: ParsableBuffer
    ) {
        val extractor = secondary as TransportStreamExtractor
        val readers = extractor.sectionReaders
        val bits = primary as BitArray

        // table id 0 with the section syntax indicator set
        if (sectionData.readUnsignedByte() == 0 && (sectionData.readUnsignedByte() and 0x80) != 0) {
            // After the table id and the flags byte, six header bytes remain: the low byte of the
            // section length, the transport stream id, the version byte, the section number and
            // the last section number.
            sectionData.skipBytes(6)
            // Every remaining four bytes are taken as one program entry, so 12 bytes left give
            // three entries.
            val programCount = sectionData.bytesLeft() / 4
            for (i in 0 until programCount) {
                sectionData.readBytes(bits.data, 0, 4)
                bits.setPosition(0)
                // Each entry is a 16-bit program number, 3 reserved bits and a 13-bit PID. Program
                // number 0 carries the network PID, which is skipped.
                val programNumber = bits.readBits(0x10)
                bits.skipBits(3)
                if (programNumber == 0) {
                    bits.skipBits(13)
                } else {
                    val pid = bits.readBits(13)
                    // A PID that is already registered keeps its reader, so repeated sections
                    // neither add readers nor raise remainingPmtCount again.
                    if (readers.get(pid) == null) {
                        readers.put(pid, SectionBuffer(PmtReader(extractor, pid)))
                        extractor.remainingPmtCount++
                    }
                }
            }
            // Unless the extractor mode is 2, the reader at PID 0 is removed after one table, so
            // later association sections are no longer routed here.
            if (extractor.mode != 2) {
                readers.remove(0)
            }
        }
    }

    /**
     * Adds one to the persisted interstitial counter, which defaults to 0, so a stored 2 becomes
     * 3. updateRemoveAdsFlag is called only after the new count is written.
     */
    override fun onShown() {
        val activity = secondary as DramaPlayActivity
        val store = TelteRelConfig.CONFIG
        store.putInt(activity, store.getInt(activity, 0, "has_watched_interstitial_count") + 1, "has_watched_interstitial_count")
        DramaPlayActivity.updateRemoveAdsFlag(activity)
    }

    /**
     * Restores playback after an ad closes. It clears the ad flags, reattaches the player view to
     * the fragment's container, resumes any pending play and restarts the resume check. It then
     * either arranges playback of the current episode or falls back to tryPlayCurrent.
     */
    override fun onAdClosed() {
        val controller = primary as DramaPlayerFragment
        val activity = secondary as DramaPlayActivity
        val adCheckTask = activity.resumeCheckTask
        val handler = activity.mainHandler
        activity.adBlocked = false
        activity.playbackScheduler.setAdShowing(false)
        val playerHelper = activity.playerController
        if (playerHelper != null) {
            playerHelper.attachView(controller.getPlayerContainer())
        }
        activity.playbackScheduler.resumePendingPlay()
        val episode = controller.currentEpisode
        activity.adClosedTime = SystemClock.elapsedRealtime()
        // The check task is removed before it is posted again, so only one pending copy remains.
        // It runs 500 ms after adClosedTime is stamped.
        handler.removeCallbacks(adCheckTask)
        handler.postDelayed(adCheckTask, 500L)
        if (episode != null) {
            val adController = activity.playbackScheduler
            if (adController != null) {
                val episodeCode = episode.getVersion()
                // When the scheduler reports that this version and combined id cannot play yet, a
                // dispatch is scheduled with the reason after_ad_closed. In both cases the play
                // button is hidden.
                if (!adController.canPlay(episodeCode, episode.getCombinedId())) {
                    if (activity.playbackScheduler != null) {
                        controller.setPlayButtonVisible(false)
                        activity.scheduleDispatchPlay(episode, "after_ad_closed")
                    }
                } else {
                    controller.setPlayButtonVisible(false)
                }
                // The next episode is preloaded from the pager's current page with the current
                // play token, and the method returns without the fallback below.
                val pager = activity.pager
                if (pager != null) {
                    activity.preloadNextEpisode(pager.currentItem, activity.playToken)
                }
                return
            }
        }
        // Reached only when there is no current episode or no scheduler.
        activity.tryPlayCurrent("ad_closed_wait_data")
    }

    /**
     * Writes the keyframe data into the single FrameInfo held in primary and returns getEncoder's
     * value. The FrameInfo is reused, so its fields reflect only the latest call.
     */
    fun createSample(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float, interpolatedProgress: Float, overallProgress: Float
    ): Any? {
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getEncoder(frameInfo)
    }

    /**
     * Logs the failure with the task's param and retry count, then counts the latch down once. A
     * thread waiting on the latch is released when the count reaches zero.
     */
    fun onPlaybackError(errorCode: Int, errorMsg: String?) {
        val task = secondary as AdLoadTask
        task.log(
            "==> onError, param: "
                    + task.param + ", retried: "
                    + task.retryState.count.toLong() + ", errorCode: " + errorCode + ", msg: " + errorMsg
        )
        (primary as CountDownLatch).countDown()
    }

    /**
     * Returns null rather than an empty bundle when the fragment has no drama id.
     */
    override fun getExtras(): Bundle? {
        val episode = (primary as DramaPlayerFragment).dramaId
        return if (episode == null) null else Bundles.of("drama_id", episode)
    }

    /**
     * Builds a read-only copy of the primary map on the first call and returns that same copy
     * afterwards, so entries added to primary later are not seen. Synchronization makes concurrent
     * first calls produce one copy.
     */
    @Synchronized
    fun getCachedMap(): Map<*, *> {
        if (secondary as Map<*, *>? == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<Any?, Any?>))
        }
        return secondary as Map<*, *>
    }

    /**
     * Keeps one RequestManager per Lifecycle in the primary map and builds it through the
     * secondary factory on first request. It must run on the main thread.
     */
    fun getRequestManager(
        context: Context,
        glide: Glide,
        lifecycle: Lifecycle,
        childFragmentManager: FragmentManager,
        isParentVisible: Boolean
    ): RequestManager {
        Threads.assertMainThread()
        Threads.assertMainThread()
        val managers = primary as HashMap<Lifecycle, RequestManager>
        val existing = managers[lifecycle]
        if (existing == null) {
            // A new manager is tied to a LifecycleWrapper around the lifecycle and to a
            // ManagerTreeNode for the child fragments. A RemovalListener holding this handler and
            // the lifecycle is added to the wrapper.
            val lifecycleWrapper = LifecycleWrapper(lifecycle)
            val factory = secondary as ManagerFactory
            val requestManager = factory.build(
                glide, lifecycleWrapper, ManagerTreeNode(this, childFragmentManager),
                context
            )
            managers[lifecycle] = requestManager
            lifecycleWrapper.addListener(RemovalListener(this, lifecycle))
            // A manager created while the parent is visible is started at once. An existing
            // manager is returned unchanged, whatever isParentVisible says.
            if (isParentVisible) {
                requestManager.onStart()
            }
            return requestManager
        }
        return existing
    }

    /**
     * Hands the payload to the handler's thread inside a PostTask. With no handler in primary, the
     * payload is dropped without an error.
     */
    fun postResult(response: Payload) {
        val handler = primary as Handler?
        handler?.post(
            PostTask(
                13,
                this,
                response
            )
        )
    }

    /**
     * Creates one caption track per format given to the list constructor, in list order, and
     * stores each output at the same index. The mime type is checked to be CEA-608 or CEA-708. The
     * format id is kept when present and otherwise replaced by the generator's formatId, and
     * flags, language, accessibility channel and initialization data are copied.
     */
    fun initCaptionTracks(
        extractorOutput: ExtractorOutput,
        tracksInfoReader: TrackIdGenerator
    ) {
        val captionTracks = secondary as Array<TrackOutput?>
        val formats = primary as List<*>
        for (index in captionTracks.indices) {
            // A new id is generated before each track, so every caption track gets its own trackId
            // and fallback formatId.
            tracksInfoReader.generateNewId()
            tracksInfoReader.ensureInitialized()
            val output = extractorOutput.track(tracksInfoReader.trackId, 3)
            val format = formats[index] as MediaFormat2
            val mimeType = format.sampleMimeType
            Checks.checkArgumentWithMessage(
                ("application/cea-608" == mimeType) || ("application/cea-708" == mimeType),
                "Invalid closed caption mime type provided: $mimeType"
            )
            var name = format.id
            if (name == null) {
                tracksInfoReader.ensureInitialized()
                name = tracksInfoReader.formatId
            }
            val builder = FormatBuilder()
            builder.id = name
            builder.sampleMimeType = mimeType
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            output.format(MediaFormat2(builder))
            captionTracks[index] = output
        }
    }

    /**
     * Ignores frameInfo and returns whatever secondary holds.
     */
    fun getEncoder(frameInfo: FrameInfo): Any? {
        return secondary as KeyframeValue?
    }

    /**
     * Turns the container's rollout metadata into a RolloutSet with one assignment per rollout.
     * Each assignment holds the rollout id, the variant, the first affected parameter key, that
     * key's current value and the template version. Any JSON error in the metadata aborts the
     * whole build with ConfigException.
     */
    @Throws(ConfigException::class)
    fun buildRolloutsState(container: ConfigContainer): RolloutSet {
        val rollouts = container.rolloutsMetadata
        val templateVersion = container.templateVersion
        val assignments = HashSet<Any?>()
        var index = 0
        while (index < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")
                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first key is used: with keys a and b, a warning is logged and only a is
                // recorded.
                if (parameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, parameterKeys
                        )
                    )
                }
                // optString falls back to an empty key when the key array is empty.
                val parameterKey = parameterKeys.optString(0, "")
                val activeConfigs = (primary as ConfigCacheClient).getBlocking()
                var defaultValue: String? = null
                var parameterValue: String?
                if (activeConfigs != null) {
                    parameterValue = try {
                        activeConfigs.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                // fall back to the default configs, then to an empty value
                if (parameterValue == null) {
                    // A key missing from the active configs, or absent because there are no active
                    // configs, falls back to the default configs. If it is missing there too, an
                    // empty string is stored. A key absent from the active configs but set to x in
                    // the defaults gets x.
                    val defaultConfigs = (secondary as ConfigCacheClient).getBlocking()
                    if (defaultConfigs != null) {
                        try {
                            defaultValue = defaultConfigs.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = defaultValue ?: ""
                }
                val builder = RolloutBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.setFlags = builder.setFlags or 1
                assignments.add(builder.build())
                index++
            } catch (e: JSONException) {
                throw ConfigException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutSet(assignments)
    }

    /**
     * Handles the result of connecting to the install referrer service. On OK it reads the
     * referrer, stores it, classifies the install source and sends analytics events. The other
     * known codes report an error code to InstallReferrerHelper, and unknown codes are ignored.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val referrerClient = secondary as InstallReferrerClient
        when (responseCode) {
            InstallReferrerResponse.OK -> {
                val logger = InstallReferrerHelper.log
                logger.debug("onInstallReferrerSetupFinished: OK")
                val context = primary as Context
                try {
                    val response = referrerClient.installReferrer
                    val installReferrer = response.installReferrer
                    logger.debug("installReferrer: $installReferrer")
                    // A non-empty referrer is saved and reported. An empty one marks the install
                    // as organic and reports error code 1.
                    if (!TextUtils.isEmpty(installReferrer)) {
                        val sharedPrefs = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE)
                        val editor = sharedPrefs?.edit()
                        editor?.putString("install_referrer", installReferrer)
                        editor?.apply()

                        // split the referrer into 90-character chunks
                        val sizeMap: HashMap<String, Any?> = HashMap()
                        val sizeInstallReferrer = installReferrer.length
                        val step = 90
                        // The count rounds up so that a remainder gets its own chunk. A
                        // 200-character referrer gives three parts: data_0 and data_1 with 90
                        // characters each, and data_2 with 20.
                        val nParts = sizeInstallReferrer / step + (if (sizeInstallReferrer % step != 0) 1 else 0)
                        for (i2 in 0..(nParts - 1)) {
                            val kk: String = "data_" + i2
                            val ibegin: Int = step * i2
                            val iend: Int = Math.min(step * (i2 + 1), sizeInstallReferrer)
                            sizeMap.put(kk, installReferrer.substring(ibegin, iend))
                        }
                        FirebaseEventTracker.getInstance().sendEvent(
                            "th_install_referrer",
                            sizeMap
                        )
                        val sanitizer = UrlQuerySanitizer()
                        sanitizer.setAllowUnregisteredParamaters(true)
                        sanitizer.parseQuery(installReferrer)
                        val medium = sanitizer.getValue("utm_medium")
                        val source = sanitizer.getValue("utm_source")
                        val gclid = sanitizer.getValue("gclid")
                        val gbraid = sanitizer.getValue("gbraid")
                        val wbraid = sanitizer.getValue("wbraid")
                        var installSource: String? = null
                        var installSourceName = "organic"
                        // A paid Google install is recognised by medium cpc in any letter case, or
                        // by any gclid, gbraid or wbraid value. Sources apps.facebook.com and
                        // apps.instagram.com count as meta, and everything else stays organic with
                        // no source name.
                        if ("cpc".equals(medium, ignoreCase = true) || gclid != null || gbraid != null || wbraid != null) {
                            installSource = "google"
                            installSourceName = "cpc"
                        } else if ("apps.facebook.com".equals(source, ignoreCase = true) || "apps.instagram.com".equals(source, ignoreCase = true)) {
                            installSource = "meta"
                            installSourceName = "cpc"
                        }
                        val sourcePrefs = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE)
                        val sourceEditor = sourcePrefs?.edit()
                        sourceEditor?.putString("install_source", installSourceName)
                        sourceEditor?.apply()
                        if (gclid != null) {
                            val params: HashMap<String, Any?> = HashMap<String, Any?>()
                            params.put("gclid", gclid)
                            // Server timestamps arrive in seconds and are sent as milliseconds,
                            // and the referrer is cut to its first 100 characters.
                            params.put("referrer_click_time", response.referrerClickTimestampServerSeconds * 1000L)
                            params.put("install_begin_time", response.installBeginTimestampServerSeconds * 1000L)
                            params.put("install_version", response.installVersion)
                            params.put("install_referrer", installReferrer.substring(0, Math.min(installReferrer.length, 100)))
                            FirebaseEventTracker.getInstance().sendEvent(
                                "track_gclid",
                                params
                            )
                        }
                        // install_source is read back from preferences. apply updates the
                        // in-memory preferences at once, so the value written just above is
                        // already visible here.
                        val storedPrefs = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE)
                        val source2 = if (storedPrefs == null) "unknown" else storedPrefs.getString("install_source", "unknown")
                        // Only a cpc install sends th_install_cpc, with source google or meta, so
                        // organic installs never send it.
                        if (source2 == "cpc") {
                            val params: HashMap<String, Any?> = HashMap<String, Any?>()
                            params.put("referrer_click_time", response.referrerClickTimestampServerSeconds * 1000L)
                            params.put("install_begin_time", response.installBeginTimestampServerSeconds * 1000L)
                            params.put("install_version", response.installVersion)
                            params.put("install_referrer", installReferrer.substring(0, Math.min(installReferrer.length, 100)))
                            params.put("source", Texts.orDefault(installSource, ""))
                            FirebaseEventTracker.getInstance().sendEvent(
                                "th_install_cpc",
                                params
                            )
                        }

                        // ReferrerReporter.report runs once per registered listener, each time
                        // with the install source read from the application context's preferences.
                        for (l in InstallReferrerHelper.listeners) {
                            l as ReferrerListener
                            val appPrefs = AppContextHolder.context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE)
                            val currentSource = if (appPrefs == null) "unknown" else appPrefs.getString("install_source", "unknown")
                            ReferrerReporter.report(currentSource, installReferrer)
                        }
                    } else {
                        val sharedPrefs = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE)
                        val editor = sharedPrefs?.edit()
                        editor?.putString("install_source", "organic")
                        editor?.apply()

                        InstallReferrerHelper.notifyInstallReferrerError(1)
                    }
                } catch (e: Exception) {
                    // Any exception while reading or reporting, not only a remote one, is reported
                    // as install_source_failed with reason RemoteException and error code 3.
                    val params: HashMap<String, Any?> = HashMap<String, Any?>()
                    params.put("reason", "RemoteException")
                    FirebaseEventTracker.getInstance().sendEvent("install_source_failed", params)
                    logger.error(null, e)
                    InstallReferrerHelper.notifyInstallReferrerError(3)
                }
            }
            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                InstallReferrerHelper.log.debug("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED")
                InstallReferrerHelper.notifyInstallReferrerError(2)
            }
            // An unavailable service shares error code 3 with the read failure above.
            InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                InstallReferrerHelper.notifyInstallReferrerError(3)
                InstallReferrerHelper.log.debug("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE")
            }
            else -> {
                // do nothing
            }
        }
        // Runs after every branch, so the client is disconnected whether or not a referrer was
        // read.
        referrerClient.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
        InstallReferrerHelper.log.debug("==> onInstallReferrerServiceDisconnected")
    }

    /**
     * Fetches settings synchronously by submitting a SettingsCallable and waiting on its future.
     * If a JSON object comes back, it is parsed, written with its expiry to the cache file, and
     * used to update the stored instance id, the current settings and the pending task. The
     * returned task always carries null; the settings travel through pendingResult instead.
     */
    override fun then(o: Any?): Task<Any?> {
        val flow = secondary as SettingsController
        val json = (primary as WorkerSet).workers.executor.submit(
            SettingsCallable(this, 10)
        ).get() as JSONObject?
        if (json != null) {
            // Parsing happens before the cache write so that expiresAtMillis can be stored in the
            // JSON as expires_at.
            val settingsNew = (flow.parser as SettingsParser).parse(json)
            val cache = flow.cache as CachedSettingsIo
            val expiresAt = settingsNew.expiresAtMillis
            // Level 2 is Log.VERBOSE, so this message appears only when verbose logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            var writer: FileWriter? = null
            try {
                json.put("expires_at", expiresAt)
                writer = FileWriter(cache.cacheFile as File)
                writer.write(json.toString())
                writer.flush()
            } catch (e: Exception) {
                // A failed cache write is only logged, and the in-memory settings below are still
                // updated.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                Closer.closeQuietly(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings("Loaded settings: ", json)
            // The instance id goes to the crashlytics preferences with apply, so the disk write
            // happens asynchronously.
            val instanceId = (flow.request as InstallIds).instanceId
            val editor = (flow.appContext as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
            editor.putString("existing_instance_identifier", instanceId)
            // After the preference write, the new settings are published and the pending task is
            // completed. trySetResult leaves an already completed task unchanged, so a later fetch
            // updates currentSettings but not the earlier result.
            editor.apply()
            (flow.currentSettings as AtomicReference<Any?>).set(settingsNew)
            (flow.pendingResult as AtomicReference<TaskCompletionSource<Any?>>).get().trySetResult(settingsNew)
        }
        // When the fetch returns null, nothing is cached or published, and the continuation still
        // succeeds.
        return Tasks.forResult<Any?>(null)
    }

    companion object {
        /**
         * Decodes with ImageDecoder, passing HeaderListener the requested width, height and
         * options for the header callback, and wraps the result in a DrawableHolder. A still image
         * decodes to a non-animated drawable and is rejected with IOException, so only animated
         * sources succeed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions
        ): DrawableHolder {
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return DrawableHolder(drawable, 2)
        }
    }
}
