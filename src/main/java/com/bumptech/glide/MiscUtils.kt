/*
 * Gathers unrelated top-level helpers that share no state apart from the isEnabled flag, and each
 * takes everything it needs through its parameters. One group assembles ad renderer parts, checks
 * bid token expiry and resolves serializers for a KType through caches. Another probes WAV headers
 * and image headers, trying parsers in turn over one rewindable stream or buffer. A third covers
 * Android UI work: span replacement, ellipsis offsets, lifecycle-aware Compose collection, async
 * image loading, Bundle reads, selecting a topics manager by extension version, and mapping layout
 * anchors. The stream and buffer helpers need each parser to leave the input rewound before the
 * next parser runs.
 */
package com.bumptech.glide

import a9.BackgroundExecutors
import app.ads.core.AdRouter
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import c.TopicsService
import cb.HeaderParser
import app.events2.intercept
import app.events2.parametrizedSerializerOrNull
import app.events2.serializerOrNull
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z0_2
import d7.ChunkHeader
import ez.ImageLoadTask
import app.core.TaggedHolder
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor
import j00.LayoutAnchor
import j7.ExtensionVersionS
import j7.ExtensionVersionT
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import k30.InterfaceSerializer
import k30.SerializerCaches
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.reflect.KType
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import l30.asNullable
import lb.RewindableStream
import m7.TopicsManagerLoader
import n7.TopicsManagerCompat
import o30.isInterface
import o30.kclassOf
import ow.ParserException
import px.ExtractorInput
import q3.BundleCompatApi34
import rw.Mp4Sample
import rw.Preconditions2
import s4.LocalLifecycleOwner
import app.dispatch4.SdkHelper
import wv.Logger2
import z20.AdCachePlacementStore

@JvmField
var isEnabled: Boolean = false

/**
 * Convenience overload that forwards every argument unchanged and supplies a new l_2 built with
 * its no-argument constructor as adaptiveBlurConfig.
 */
fun createAdRenderer(
    ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2,
    externalLinkHandler: z0_2,
    context: Context,
    customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
    isLinear: Boolean,
    linearOption: Boolean?,
    linearValue: Int,
    companionValue: Int,
    decValue: Int,
    linearFlag: Boolean,
    linearExtraFlag: Boolean,
    linkHandler: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2,
): p_2 =
    createAdRenderer(
        ad,
        externalLinkHandler,
        context,
        customUserEventBuilderService,
        isLinear,
        linearOption,
        linearValue,
        companionValue,
        decValue,
        linearFlag,
        linearExtraFlag,
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.l_2(),
        linkHandler,
    )

/**
 * Builds the linear part on every call and adds the companion and dec parts only when ad.b or ad.e
 * is non-null. It then bundles the parts in the order linear, companion, dec, together with ad.c,
 * linearAd.f.n and ad.d, into the returned p_2.
 */
fun createAdRenderer(
    ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2,
    externalLinkHandler: z0_2,
    context: Context,
    customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
    isLinear: Boolean,
    linearOption: Boolean?,
    linearValue: Int,
    companionValue: Int,
    decValue: Int,
    linearFlag: Boolean,
    linearExtraFlag: Boolean,
    adaptiveBlurConfig: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.l_2,
    linkHandler: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2,
): p_2 {
    val linearAd = ad.a

    val linear =
        y_2(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2(
                linearAd,
                isLinear,
                linearOption,
                linearValue,
                linearFlag,
                linearExtraFlag,
                context,
                customUserEventBuilderService,
                externalLinkHandler,
                linkHandler,
                adaptiveBlurConfig,
            ),
        )

    val companion: w_2? =
        ad.b?.let {
            // coerceAtLeast(0) runs before toUInt so a negative count becomes 0u; without it, -1
            // would wrap to 4294967295u.
            val companionRenderer =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2(
                    it,
                    companionValue.coerceAtLeast(0).toUInt(),
                    context,
                    customUserEventBuilderService,
                    externalLinkHandler,
                    isLinear,
                    linkHandler,
                )
            w_2(companionRenderer)
        }

    val nonLinear =
        ad.e?.let {
            // The dec renderer also receives linearAd.g, so it depends on the linear ad as well as
            // on its own ad.e value.
            val decRenderer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2(
                it,
                linearAd.g,
                decValue.coerceAtLeast(0).toUInt(),
                context,
                customUserEventBuilderService,
                externalLinkHandler,
                linkHandler,
            )
            x_2(decRenderer)
        }

    // listOfNotNull drops the parts that were skipped above, so the list holds between one and
    // three entries.
    val listOfNotNull = listOfNotNull(linear, companion, nonLinear)
    val tracking = ad.c
    val linearTracking = linearAd.f.n

    return p_2(
        listOfNotNull,
        TaggedHolder(
            tracking,
            linearTracking,
            ad.d,
        ),
    )
}

/**
 * Treats the token as expired two minutes before its stated time. For example, with token.a = 1000
 * seconds the expiry is 1,000,000 ms and the threshold is 120,000 ms, so any currentTimeInMillis
 * of 880,000 or more returns true.
 */
fun isBidTokenExpired(
    token: com.moloco.sdk.internal.bidtoken.a_2,
    currentTimeInMillis: Long,
): Boolean {
    val expirationTimeMillis = TimeUnit.SECONDS.toMillis(token.a)
    val expiredThresholdMillis = TimeUnit.MINUTES.toMillis(2L)
    val expired = currentTimeInMillis >= (expirationTimeMillis - expiredThresholdMillis)

    MolocoLogger.debugBuildLog(
        "ServerBidTokenCache",
        buildString {
            append("[sbt] currentTimeInMillis: ")
            append(currentTimeInMillis)
            append(", expirationTimeMillis: ")
            append(expirationTimeMillis)
            append(", expiredThresholdMillis: ")
            append(expiredThresholdMillis)
            append(", expired: ")
            append(expired)
        },
    )

    return expired
}

/**
 * Clears any existing span of the same class that covers exactly start..end with
 * SPAN_EXCLUSIVE_EXCLUSIVE flags, then sets the new span there. Repeated calls therefore replace
 * the span instead of stacking copies. Spans of that class with other ranges or flags are left in
 * place.
 */
fun replaceSpan(
    builder: SpannableStringBuilder,
    span: Any,
    start: Int,
    end: Int
) {
    val spans = builder.getSpans(start, end, span.javaClass)
    for (existingSpan in spans) {
        if (
            builder.getSpanStart(existingSpan) == start &&
            builder.getSpanEnd(existingSpan) == end &&
            builder.getSpanFlags(existingSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            builder.removeSpan(existingSpan)
        }
    }
    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Peeks the chunk header and the form-type word without consuming input. It returns false, and
 * logs a warning, when the form type does not match.
 */
fun ExtractorInput.isWavFile(): Boolean {
    val scratch = Mp4Sample(8)
    var chunk = ChunkHeader.peek(this, scratch)
    if (chunk.id != 1380533830 && chunk.id != 1380333108) {
        return false
    }
    // Reads the next four peeked bytes into the scratch buffer and rewinds it so that readInt
    // decodes them from index 0.
    this.peekFully(scratch.data, 0, 4)
    scratch.setPosition(0)
    val fileType = scratch.readInt()
    if (fileType != 1463899717) {
        Preconditions2.logWarning("WavHeaderReader", "Unsupported form type: $fileType")
        return false
    }
    return true
}

/**
 * Exposes the store as Compose State, starting from its current value. Collection runs only while
 * the lifecycle is at least STARTED; it is cancelled below that and restarted on return. Changing
 * the store, the lifecycle, the state or the context restarts the producer.
 */
@Composable
fun <T> AdCachePlacementStore<T>.collectWithLifecycle(): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val minActiveState = Lifecycle.State.STARTED
    val context = EmptyCoroutineContext
    val initialValue = value
    val lifecycle = lifecycleOwner.lifecycle

    return produceState(initialValue, this, lifecycle, minActiveState, context) {
        lifecycle.repeatOnLifecycle(minActiveState) {
            withContext(context) {
                this@collectWithLifecycle.collect { value = it }
            }
        }
    }
}

/**
 * With a null fallback, it validates the path and view and then loads asynchronously on a
 * background executor. With a non-null fallback, it sets that drawable directly, and a null view
 * leaves nothing to do.
 */
fun loadImageInto(
    context: Context,
    view: ImageView?,
    imagePath: Uri?,
    fallbackBitmap: Drawable?,
) {
    fallbackBitmap ?: run {
        val sdkHelper = SdkHelper()
        // A null Uri and a Uri whose path is empty are both rejected before any task is queued.
        if (imagePath == null || TextUtils.isEmpty(imagePath.path)) {
            Logger2.log("ImagePath is invalid")
            return
        }

        val viewRef: ImageView = view ?: run {
            Logger2.log("Target ImageView is null")
            return
        }

        BackgroundExecutors.get().execute(
            ImageLoadTask(
                context,
                imagePath,
                viewRef,
                sdkHelper,
            ),
        )

        // Returns here so that the fallback branch below never runs after a load has been queued.
        return
    }

    view?.setImageDrawable(fallbackBitmap)
}

/**
 * Gives a horizontal shift for an ellipsized right-to-left line that overflows the layout width,
 * and 0 otherwise. For example, with width 100, line right 120, ellipsis-start x 40 and ellipsis
 * width 10, the visible span is 90 and the gap is 10. The shift is then 100-120-10 = -30, or -25
 * for centered lines, which take half the gap.
 */
fun getEllipsisRightOffset(
    layout: Layout,
    line: Int,
    paint: Paint
): Float =
    when {
        layout.getEllipsisCount(line) > 0 &&
            layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT &&
            layout.width < layout.getLineRight(line) ->
            when (layout.getParagraphAlignment(line)) {
                Layout.Alignment.ALIGN_CENTER ->
                    layout.width - layout.getLineRight(line) -
                            (layout.width - (layout.getLineRight(line) - layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line)) +
                                paint.measureText("\u2026"))) / 2

                else ->
                    layout.width - layout.getLineRight(line) -
                            (layout.width - (layout.getLineRight(line) - layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line)) +
                                paint.measureText("\u2026")))

            }

        else -> 0f
    }

/**
 * Mirrors the right-offset logic for ellipsized left-to-right lines that start left of 0. For
 * example, with lineLeft -20, ellipsis-start x 60, ellipsis width 10 and width 100, the span is 90
 * and the gap is 10. The result is 20+10 = 30, or 25 when the line is centered.
 */
fun getEllipsisLeftOffset(
    layout: Layout,
    line: Int,
    paint: Paint
): Float {
    val lineLeft = layout.getLineLeft(line)
    return when {
        layout.getEllipsisCount(line) > 0 &&
            layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
            lineLeft < 0 ->
            when (layout.getParagraphAlignment(line)) {
                Layout.Alignment.ALIGN_CENTER ->
                    abs(lineLeft) + (layout.width - (layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line)) - lineLeft +
                        paint.measureText("\u2026"))) / 2

                else ->
                    abs(lineLeft) + (layout.width - (layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line)) - lineLeft +
                        paint.measureText("\u2026")))

            }

        else -> 0f
    }
}

/**
 * Returns the first orientation that is not -1 from the parsers, in list order. A null stream or
 * an empty parser list gives -1.
 */
@Throws(IOException::class)
fun getOrientation(
    parsers: List<HeaderParser>,
    `is`: InputStream?,
    byteArrayPool: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k_2?,
): Int {
    if (`is` == null) {
        return -1
    }

    // Streams without mark support are wrapped so that every parser can be rewound to the same
    // starting byte.
    val `is`:InputStream =
        if (!`is`.markSupported()) {
            RewindableStream(`is`, byteArrayPool)
        } else {
            `is`
        }

    `is`.mark(5242880)

    for (parser in parsers) {
        try {
            val result: Int = parser.getOrientation(`is`, byteArrayPool)
            if (result != -1) {
                return result
            }
        } finally {
            // Reset runs in finally, so the stream is rewound for the next parser, or before the
            // exception leaves, even when a parser throws. The mark set above must cover
            // everything a parser reads, or reset can fail.
            `is`.reset()
        }
    }

    return -1
}

/**
 * On API 34 and above this delegates to BundleCompatApi34. Below that, it returns the stored
 * Parcelable only when it is an ActivityResult, and null for any other type or a missing key.
 */
fun getParcelableCompat(bundle: Bundle, key: String): Any? =
    if (Build.VERSION.SDK_INT >= 34) {
        BundleCompatApi34.getParcelable(bundle, key)
    } else {
        bundle.getParcelable<Parcelable>(key)?.let { parcelable ->
            parcelable.takeIf {
                ActivityResult::class.java.isInstance(it)
            }
        }
    }

/**
 * Same mark, try and reset protocol as getOrientation, with ImageType.UNKNOWN as the result for a
 * null stream and for no match.
 */
@Throws(IOException::class)
fun getImageType(parsers: List<HeaderParser>, `is`: InputStream?,
                 byteArrayPool: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k_2?
): ImageType {
    if (`is` == null) {
        return ImageType.UNKNOWN
    }

    val `is`:InputStream =
        if (!`is`.markSupported()) {
            RewindableStream(`is`, byteArrayPool)
        } else {
            `is`
        }

    `is`.mark(5242880)

    for (parser in parsers) {
        try {
            val type: ImageType = parser.getType(`is`)
            if (type != ImageType.UNKNOWN) {
                return type
            }
        } finally {
            `is`.reset()
        }
    }

    return ImageType.UNKNOWN
}

/**
 * ByteBuffer variant; a null buffer or no matching parser yields UNKNOWN.
 */
@Throws(IOException::class)
fun getImageType(parsers: List<HeaderParser>, byteBuffer: ByteBuffer?): ImageType {
    if (byteBuffer == null) {
        return ImageType.UNKNOWN
    }

    for (i in parsers.indices) {
        val parser = parsers[i]
        try {
            // The buffer position is reset to 0 after each parser, not restored to its starting
            // value, so every parser reads from the start of the buffer.
            val type: ImageType = parser.getBufferType(byteBuffer)
            if (type != ImageType.UNKNOWN) {
                return type
            }
        } finally {
            (byteBuffer as Buffer).position(0)
        }
    }

    return ImageType.UNKNOWN
}

@Suppress("NewApi")
fun getTopicsManager(context: Context): TopicsManagerCompat? {
    val sdkInt = Build.VERSION.SDK_INT
    if (
        (if (sdkInt >= 33) ExtensionVersionT.version() else 0) >= 11 ||
        (if (sdkInt >= 33) ExtensionVersionT.version() else 0) >= 5 ||
        (if (sdkInt >= 33) ExtensionVersionT.version() else 0) == 4
    ) {
        // Android 13
        val systemService: TopicsService = context.getSystemService(TopicsService::class.java)
        // The service is never usable as the compat type here.
        throw ClassCastException()
    }

    // On API 31 and 32 the loader is chosen by the S extension version: 11 or higher uses mode 1,
    // and 9 or 10 falls through to mode 2. A missing adservices class is logged and yields null;
    // lower versions and other API levels also give null.
    if ((if (sdkInt == 31 || sdkInt == 32) ExtensionVersionS.version() else 0) >= 11) {
        return try { // Android 12
            TopicsManagerLoader(context, 1).invoke(context) as TopicsManagerCompat
        } catch (exception: NoClassDefFoundError) {
            Log.d(
                "TopicsManager",
                "Unable to find adservices code, check manifest for uses-library tag, versionS=${if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) ExtensionVersionS.version()
                else 0}",
            )
            null
        }
    }

    if ((if (sdkInt == 31 || sdkInt == 32) ExtensionVersionS.version() else 0) >= 9) {
        try { // Android 12
            return TopicsManagerLoader(context, 2).invoke(context) as TopicsManagerCompat
        } catch (exception: NoClassDefFoundError) {
            Log.d(
                "TopicsManager",
                "Unable to find adservices code, check manifest for uses-library tag, versionS=${if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) ExtensionVersionS.version()
                else 0}",
            )
            return null
        }
    }

    return null
}

/**
 * First looks in the caches, then falls back to lookup and registration. The early return from the
 * cache skips the final asNullable step, so a cached serializer is returned exactly as stored.
 */
fun AdRouter.serializerForType(
    type: KType,
    ignoreSerializeAnnotation: Boolean,
): KSerializer<*>? {
    val rootClass = kclassOf(type)
    val isMarkedNullable = type.isMarkedNullable
    val arguments = type.arguments

    // Every type argument must have a concrete type; a star projection throws
    // IllegalArgumentException before any lookup.
    val typeArguments =
        arguments.map { projection ->
            projection.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had ${projection.type}")
        }
    var result: KSerializer<*>? = null

    result =
        if (typeArguments.isEmpty()) {
            if (isInterface(rootClass)) {
                AdRouter.registerSerializerFor(this, rootClass)
            }

            if (isMarkedNullable) {
                SerializerCaches.nullableSerializers.get(rootClass)
            } else {
                SerializerCaches.serializers.get(rootClass)
            }
        } else {
            val kSerializer = if (isMarkedNullable) {
                SerializerCaches.nullableParametrizedSerializers.get(rootClass, typeArguments)
            } else {
                SerializerCaches.parametrizedSerializers.get(rootClass, typeArguments)
            }

            // The parametrized caches return a result wrapper, and getOrNull turns a failure into
            // a cache miss.
            kSerializer.getOrNull()
        }

    if (result != null) return result

    result =
        if (typeArguments.isEmpty()) {
            serializerOrNull(rootClass) ?: run {
                AdRouter.registerSerializerFor(this, rootClass)

                if (isInterface(rootClass)) {
                    InterfaceSerializer(rootClass)
                } else {
                    null
                }
            }
        } else {
            // If any argument serializer cannot be resolved, the whole lookup returns null without
            // trying the root class.
            val argSerializers = intercept(typeArguments, ignoreSerializeAnnotation) ?: return null

            parametrizedSerializerOrNull(rootClass, argSerializers) { typeArguments[0].classifier } ?: run {
                this.registerSerializerWithArgs(rootClass, argSerializers)

                if (isInterface(rootClass)) {
                    InterfaceSerializer(rootClass)
                } else {
                    null
                }
            }
        }

    // Wraps a fallback serializer for nullable types; a null result stays null.
    return when {
        result == null -> null

        isMarkedNullable -> asNullable(result)

        else -> result
    }
}

/**
 * Advances the input past chunks until it finds one whose header id equals chunkId, then returns
 * that header without consuming it. Each skip covers the 8 header bytes plus the body, rounded up
 * to an even count; for example, a body size of 13 gives 21, then 22.
 */
@Throws(ParserException::class)
fun findWavChunk(chunkId: Int, input:ExtractorInput, scratch:Mp4Sample): ChunkHeader {
    var chunkHeader = ChunkHeader.peek(input, scratch)
    while (chunkHeader.id != chunkId) {
        net.pubnative.lite.sdk.a_2.l(chunkHeader.id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
        var bytesToSkip = 8L + chunkHeader.size
        // Chunks with an odd size have a zero byte at the end that's not counted in the size.
        if (bytesToSkip % 2L != 0L) {
            bytesToSkip += 1
        }
        // skipFully takes an Int, so a skip that cannot fit is reported as a ParserException
        // rather than being truncated by toInt.
        if (bytesToSkip > Int.MAX_VALUE) {
            throw ParserException.create("Chunk is too large (~2GB+) to skip; id: ${chunkHeader.id}")
        }
        input.skipFully(bytesToSkip.toInt())
        chunkHeader = ChunkHeader.peek(input, scratch)
    }
    return chunkHeader
}

/**
 * Maps each known anchor to its LayoutAnchor. A null input returns null. Any other value is logged
 * lazily, so the message is built only if logging needs it, and also returns null.
 */
fun Rendering.Phase.ViewComponent.Layout.Constraint.Anchor?.toLayoutAnchor(): LayoutAnchor? =
    when (this) {
        null -> null
        Anchor.ANCHOR_LEFT -> LayoutAnchor.Left
        Anchor.ANCHOR_RIGHT -> LayoutAnchor.Right
        Anchor.ANCHOR_TOP -> LayoutAnchor.Top
        Anchor.ANCHOR_BOTTOM -> LayoutAnchor.Bottom
        Anchor.ANCHOR_CENTER_X -> LayoutAnchor.CenterX
        Anchor.ANCHOR_CENTER_Y -> LayoutAnchor.CenterY
        else -> {
            Logger2.logLazy { "Unknown Layout.Constraint.Anchor $this" }
            null
        }
    }

/**
 * Always throws IllegalArgumentException that names the type and points to
 * androidx.compose.foundation.Image; it never returns normally.
 */
fun throwUnsupportedType(type: String) {
    val laterVersionMessage = "If you wish to display this $type, use " +
        "androidx.compose.foundation.Image."
    throw IllegalArgumentException("Unsupported type: $type. $laterVersionMessage")
}
