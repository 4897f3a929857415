/*
 * Gathers standalone helpers used across the app: decoding base64 images and drawing them as a
 * Compose overlay, rendering an ad view state in Compose, assembling ad request parameters and ad
 * unit configs from Bundles and JSON, filling the Glide registry, splitting path strings into
 * letter commands with float arguments, and choosing coroutine contexts for database transaction
 * work. Most functions stand alone. The shared pieces are the canUseThemeDrawable flag, which
 * loadDrawableCompat reads and clears around getThemedDrawable; decodeBase64Bitmap, which feeds
 * RenderWatermarkedImage; copyFloatArray, which parsePathData uses; throwModuleError, which
 * instantiateGlideModule uses; and resolveTransactionContext, which runInTransactionSuspend uses.
 */
package com.bumptech.glide

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.UserManager
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import compose.lambda.l1_2
import app.ads.vast.MultiStateSuspendLambda
import app.drama.StreamLoaderFactory
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.google.android.gms.ads.MobileAds
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p1_2
import app.resource2.ContentResolverModelLoaderFactory
import app.resource2.ModelLoaderFactories
import app.resource2.ResourceLoaderFactory
import io.bidmachine.AdsFormat
import lb.e0_2
import lb.j0_2
import org.json.JSONObject
import ads3.i0_2
import java.io.File
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Volatile
@JvmField
var canUseThemeDrawable = true

/**
 * Returns null instead of throwing. Null or empty input is logged at debug level and undecodable
 * bytes at error level. Any exception, such as IllegalArgumentException from malformed base64, is
 * caught and logged. The string is decoded with Base64.DEFAULT before BitmapFactory sees the
 * bytes.
 */
fun decodeBase64Bitmap(base64: String?): Bitmap? {
    return try {
        if (base64.isNullOrEmpty()) {
            MolocoLogger.debug("BitmapCreationError", "Base64 string is null or empty")
            return null
        }

        val imageBytes = Base64.decode(base64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

        if (bitmap == null) {
            MolocoLogger.error("BitmapCreationError", "BitmapFactory failed to decode the byte array")
            return null
        }

        bitmap
    } catch (e: Exception) {
        MolocoLogger.error("BitmapCreationError", "Error creating bitmap from base64", e)
        null
    }
}

/**
 * Starts the work built from MultiStateSuspendLambda once when this composable enters composition,
 * and installs the effect built from f_2(viewModel, 1) under the same Unit key, so neither
 * restarts on recomposition. It then reads viewModel.q as Compose state, recomposes on each new
 * value and picks a renderer by the value's runtime type; a null value draws nothing. Each branch
 * adds its own pointerInput handler keyed on Unit, and only the r_2 branch passes onFinished
 * along.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RenderVastState(
    viewModel: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2,
    onFinished: () -> Unit,
    modifier: Modifier
) {
    LaunchedEffect(
        Unit,
        MultiStateSuspendLambda(viewModel, null, 16) as suspend CoroutineScope.() -> Unit
    )

    DisposableEffect(
        Unit,
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.f_2(viewModel, 1)
            as DisposableEffectScope.() -> DisposableEffectResult
    )

    val viewState = viewModel.q.collectAsState().value

    when (viewState) {
        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.q_2 -> p1_2.j(
            viewState,
            modifier.pointerInput(
                Unit,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2(viewModel, null, 14)
                    as suspend PointerInputScope.() -> Unit
            )
        )
        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2 -> RenderVastBody(
            sdkBodyState = viewState,
            modifier = modifier.pointerInput(
                Unit,
                a0.f_2(viewModel, onFinished, null, 14) as suspend PointerInputScope.() -> Unit
            )
        )
        null -> {}
    }
}

/**
 * Centers whatever e_2.e draws for sdkBodyState inside a Box that carries the caller's modifier,
 * including the pointer handler that RenderVastState adds.
 */
@Composable
fun RenderVastBody(
    sdkBodyState: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2,
    modifier: Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        e_2.e(sdkBodyState)
    }
}

/**
 * Builds the map handed to ag.i_2. Bundle entries are copied first, skipping every key that
 * contains IABUSPrivacy_String. Bundle.getString yields null for non-string values, so those keys
 * are kept with a null value. The tp, tp-ver and coppa entries are written afterwards, so they
 * replace any bundle keys of the same name.
 */
fun buildAdRequestParams(
    context: Context,
    tp: String?,
    params: Bundle?
): ag.i_2 {
    val extraParams = HashMap<String, String?>()
    params?.let { bundle ->
        bundle.keySet()?.forEach { key ->
            if (!key.contains("IABUSPrivacy_String")) {
                extraParams[key] = bundle.getString(key)
            }
        }
    }

    // Apply the stored US privacy string, if any
    val sharedPrefs = context.getSharedPreferences("NonNullPackage", Context.MODE_PRIVATE)
    // Read from the private preferences file NonNullPackage. When the key is absent, nothing is
    // passed to InMobiPrivacyCompliance.
    val usPrivacyString = sharedPrefs.getString("IABUSPrivacy_String", null)
    if (usPrivacyString != null) {
        InMobiPrivacyCompliance.setUSPrivacyString(usPrivacyString)
    }

    extraParams["tp"] = tp
    extraParams["tp-ver"] = MobileAds.getVersion().toString()

    // Only a tag of exactly 1 maps to "1". Every other value, including the unspecified and false
    // settings, maps to "0".
    extraParams["coppa"] =
        if (MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() == 1) "1" else "0"

    return ag.i_2(extraParams)
}


/**
 * Behaves like Arrays.copyOf for floats. A negative newLength throws IllegalArgumentException, a
 * shorter length truncates and a longer one pads with 0f. For example, [1, 2, 3] with newLength 2
 * gives [1, 2], and with 5 gives [1, 2, 3, 0, 0]. parsePathData uses it to trim its oversized
 * buffer to the count of parsed numbers.
 */
fun copyFloatArray(array: FloatArray, newLength: Int): FloatArray {
    if (newLength < 0) {
        throw IllegalArgumentException()
    }
    val l = array.size
    if (l < 0) {
        throw ArrayIndexOutOfBoundsException()
    }
    val copy = FloatArray(newLength)
    java.lang.System.arraycopy(array, 0, copy, 0, min(newLength, l))
    return copy
}


/**
 * Returns null when AdsFormat.byRemoteName does not know the format, when format, ad_unit_id or
 * units is missing, or when units is an empty array. An element of units that is not a JSON object
 * also makes the whole result null, because getJSONObject runs outside the inner try. Failing
 * entries keep their slot as null rather than being dropped, so the list has one element per JSON
 * entry. cache_size defaults to 2 when absent.
 */
fun parseAdUnitsConfig(json: JSONObject): iv.k_2? {
    return try {
        val format = AdsFormat.byRemoteName(json.getString("format")) ?: return null
        val adUnitId = json.getString("ad_unit_id")

        val units: MutableList<iv.l_2?> = ArrayList()
        val unitsJsonArray = json.getJSONArray("units")
        for (i in 0 until unitsJsonArray.length()) {
            val unitJson = unitsJsonArray.getJSONObject(i)

            try {
                val pricefloorMap = wv.j_2.n(unitJson)
                val keys = pricefloorMap
                // An entry becomes null when the map from wv.j_2.n is empty or lacks a non-empty
                // score or price. A non-string value under either key fails the cast, and a value
                // such as "abc" fails toFloat; both land in the catch below as a null entry. The
                // full map, score and price included, is passed to iv.l_2.
                val score = keys["score"] as String?
                val price = keys["price"] as String?

                val unit: iv.l_2? =
                    if (keys.isEmpty() || TextUtils.isEmpty(score) || TextUtils.isEmpty(price)) {
                        null
                    } else {
                        iv.l_2(
                            adUnitId,
                            score!!.toFloat(),
                            price!!.toFloat(),
                            keys
                        )
                    }

                units.add(unit)
            } catch (j: Throwable) {
                units.add(null)
            }
        }

        // Only an empty units array returns null here. A list made entirely of null entries still
        // produces a config.
        return if (units.isNotEmpty()) {
            val cacheSize = json.optInt("cache_size", 2)
            iv.k_2(format, units, cacheSize)
        } else null

    } catch (t: Throwable) {
        null
    }
}

/**
 * Creates an m_2, passes it a long, fixed sequence of source class, result class and handler
 * arguments through its one-letter methods, and returns it. The handlers chosen depend on SDK_INT
 * thresholds 27, 28 and 29, on the experiments map held by glide.e, and on whether
 * Build.FINGERPRINT is the Robolectric value. The pools and context come from glide, and the calls
 * driven by modules and appModule come after all built-in ones.
 */
@Suppress("LongMethod", "UNCHECKED_CAST")
fun createGlideRegistry(
    glide: c_2,
    modules: List<OkHttpGlideModule>,
    appModule: f_2?
): m_2 {
    val bitmapPool = glide.c
    val arrayPool = glide.f
    val glideContext = glide.e
    val applicationContext = glideContext.applicationContext
    val experiments: j_2 = glideContext.h
    val registry = m_2()

    run {
        val drawableDecoderCompat = lb.l_2()
        // The addition is made while holding the monitor of registry.g, the object that owns the
        // list c being appended to.
        synchronized(registry.g) { (registry.g.c as ArrayList<Any?>).add(drawableDecoderCompat) }
    }

    // On API 27 and later, lb.s_2 is appended to the same list under the same lock.
    if (Build.VERSION.SDK_INT >= 27) {

        val applicationVersionSignature = lb.s_2()
        synchronized(registry.g) { (registry.g.c as ArrayList<Any?>).add(applicationVersionSignature) }
    }

    val resources = applicationContext.resources

    val headerParsers = registry.e()
    val gifDecoder = pb.a_2(applicationContext, headerParsers, bitmapPool, arrayPool)
    val byteBufferParcelFileDescriptorVideoDecoder =
        j0_2(bitmapPool, t20.t_2(19))

    val drawables = lb.o(
        registry.e(), resources.displayMetrics, bitmapPool, arrayPool
    )
    val parcelDecoder: cb.l_2
    val decoder: cb.l_2
    // On API 28 and later with the d_2 experiment present, both decoders come from lb.g_2.
    // Otherwise both are built over drawables, and lb.a_2 also takes arrayPool. In either branch,
    // decoder is the one later registered for ByteBuffer sources and parcelDecoder the one for
    // InputStream sources.
    if (Build.VERSION.SDK_INT >= 28 && experiments.a.containsKey(
            d_2::class.java
        )
    ) {
        parcelDecoder = lb.g_2(1)
        decoder = lb.g_2(0)
    } else {
        decoder = lb.f_2(drawables, 0)
        parcelDecoder = lb.a_2(2, drawables, arrayPool)
    }

    // The two Animation entries to Drawable are added only on API 28 and later. They share the
    // same header parsers and array pool and differ only in the second argument to nb.b_2: 1 for
    // InputStream and 0 for ByteBuffer.
    if (Build.VERSION.SDK_INT >= 28) {
        registry.d(
            "Animation",
            InputStream::class.java,
            Drawable::class.java,
            nb.b_2(
                m4.a_2(
                    false,
                    headerParsers,
                    arrayPool
                ),
                1
            )
        )
        registry.d(
            "Animation",
            ByteBuffer::class.java,
            Drawable::class.java,
            nb.b_2(
                m4.a_2(
                    false,
                    headerParsers,
                    arrayPool
                ),
                0
            )
        )
    }

    val androidFileDecoders = nb.e_2(applicationContext)
    val bitmapEncoder = lb.b_2(arrayPool)
    val bytesTranscoder = l1_2(11)
    val transcodeFactory = qb.c_2(1)
    val contentResolver = applicationContext.contentResolver
    registry.a(ByteBuffer::class.java, ib.c_2(2))
    registry.a(InputStream::class.java, ad.a_2(arrayPool))
    registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, decoder)
    registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, parcelDecoder)
    // Build.FINGERPRINT equals robolectric under Robolectric tests, so this ParcelFileDescriptor
    // decoder, and the handler guarded by the second such check below, are left out there.
    if ("robolectric" != Build.FINGERPRINT) {
        registry.d(
            "Bitmap",
            ParcelFileDescriptor::class.java,
            Bitmap::class.java,
            lb.f_2(drawables, 1)
        )
    }
    registry.d(
        "Bitmap",
        AssetFileDescriptor::class.java,
        Bitmap::class.java,
        j0_2(
            bitmapPool,
            t20.p_2(
                0
            )
        )
    )
    // This is a second ParcelFileDescriptor to Bitmap entry, using the j0_2 decoder built earlier.
    // Under Robolectric it is the only one.
    registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, byteBufferParcelFileDescriptorVideoDecoder)
    registry.c(Bitmap::class.java, Bitmap::class.java, ModelLoaderFactories.b)
    registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, e0_2(0))
    registry.b(Bitmap::class.java, bitmapEncoder)
    registry.d(
        "BitmapDrawable",
        ByteBuffer::class.java,
        BitmapDrawable::class.java,
        lb.a_2(
            resources,
            decoder
        )
    )
    registry.d(
        "BitmapDrawable",
        InputStream::class.java,
        BitmapDrawable::class.java,
        lb.a_2(
            resources,
            parcelDecoder
        )
    )
    registry.d(
        "BitmapDrawable",
        ParcelFileDescriptor::class.java,
        BitmapDrawable::class.java,
        lb.a_2(
            resources,
            byteBufferParcelFileDescriptorVideoDecoder
        )
    )
    registry.b(BitmapDrawable::class.java, i0_2(28, bitmapPool, bitmapEncoder))

    val byteBufferGifDecoder = pb.h_2(
        headerParsers, gifDecoder, arrayPool
    )

    registry.d("Animation", InputStream::class.java, pb.b_2::class.java, byteBufferGifDecoder)
    registry.d("Animation", ByteBuffer::class.java, pb.b_2::class.java, gifDecoder)
    registry.b(pb.b_2::class.java, t20.p_2(0))
    registry.c(ab.d_2::class.java, ab.d_2::class.java, ModelLoaderFactories.b)
    registry.d("Bitmap", ab.d_2::class.java, Bitmap::class.java, lb.c_2(bitmapPool))

    registry.d("legacy_append", Uri::class.java, Drawable::class.java, androidFileDecoders)
    registry.d("legacy_append", Uri::class.java, Bitmap::class.java, lb.a_2(1, androidFileDecoders, bitmapPool))
    registry.h(com.bumptech.glide.load.data.g_2(2))

    registry.c(File::class.java, ByteBuffer::class.java, ModelLoaderFactories(3))
    registry.c(File::class.java, InputStream::class.java, ib.g_2(ib.c_2(5)))
    registry.d("legacy_append", File::class.java, File::class.java, e0_2(2))
    registry.c(File::class.java, ParcelFileDescriptor::class.java, ib.g_2(ib.c_2(4)))
    registry.c(File::class.java, File::class.java, ModelLoaderFactories.b)
    registry.h(com.bumptech.glide.load.data.l_2(arrayPool))

    if ("robolectric" != Build.FINGERPRINT) {
        registry.h(com.bumptech.glide.load.data.g_2(1))
    }

    val resourceLoaderFactory = ib.e_2(applicationContext, 2)
    val resourceFileLoaderFactory = ib.e_2(applicationContext, 0)
    val assetLoaderFactory = ib.e_2(applicationContext, 1)
    // Both Integer.TYPE and Integer::class.java are passed, because the primitive int class and
    // the boxed Integer class are distinct Class objects. Each factory here is registered once for
    // each form.
    registry.c(Integer.TYPE, InputStream::class.java, resourceLoaderFactory)
    registry.c(Integer::class.java, InputStream::class.java, resourceLoaderFactory)
    registry.c(Integer.TYPE, AssetFileDescriptor::class.java, resourceFileLoaderFactory)
    registry.c(Integer::class.java, AssetFileDescriptor::class.java, resourceFileLoaderFactory)
    registry.c(Integer.TYPE, Drawable::class.java, assetLoaderFactory)
    registry.c(Integer::class.java, Drawable::class.java, assetLoaderFactory)
    registry.c(Uri::class.java, InputStream::class.java, ib.e_2(applicationContext, 5))
    registry.c(Uri::class.java, AssetFileDescriptor::class.java, ib.e_2(applicationContext, 4))

    val openResourceLoaderFactory = ResourceLoaderFactory(resources, 2)
    val openAssetFileDescriptorLoaderFactory = ResourceLoaderFactory(resources, 0)
    val openRawResourceLoaderFactory = ResourceLoaderFactory(resources, 1)
    registry.c(Integer::class.java, Uri::class.java, openResourceLoaderFactory)
    registry.c(Integer.TYPE, Uri::class.java, openResourceLoaderFactory)
    registry.c(Integer::class.java, AssetFileDescriptor::class.java, openAssetFileDescriptorLoaderFactory)
    registry.c(Integer.TYPE, AssetFileDescriptor::class.java, openAssetFileDescriptorLoaderFactory)
    registry.c(Integer::class.java, InputStream::class.java, openRawResourceLoaderFactory)
    registry.c(Integer.TYPE, InputStream::class.java, openRawResourceLoaderFactory)
    registry.c(String::class.java, InputStream::class.java, bb.b_2(1))
    registry.c(Uri::class.java, InputStream::class.java, bb.b_2(1))
    registry.c(String::class.java, InputStream::class.java, ModelLoaderFactories(6))
    registry.c(String::class.java, ParcelFileDescriptor::class.java, ModelLoaderFactories(5))
    registry.c(String::class.java, AssetFileDescriptor::class.java, ModelLoaderFactories(4))
    registry.c(Uri::class.java, InputStream::class.java, ib.a_2(applicationContext.assets, 1))
    registry.c(Uri::class.java, AssetFileDescriptor::class.java, ib.a_2(applicationContext.assets, 0))
    registry.c(Uri::class.java, InputStream::class.java, ib.e_2(applicationContext, 6))
    registry.c(Uri::class.java, InputStream::class.java, ib.e_2(applicationContext, 7))

    // The jb.b_2 factories for InputStream and ParcelFileDescriptor from a Uri are added only on
    // API 29 and later, each built with the data class it targets.
    if (Build.VERSION.SDK_INT >= 29) {
        registry.c(
            Uri::class.java,
            InputStream::class.java,
            jb.b_2(applicationContext, InputStream::class.java)
        )
        registry.c(
            Uri::class.java,
            ParcelFileDescriptor::class.java,
            jb.b_2(applicationContext, ParcelFileDescriptor::class.java)
        )
    }

    // The class of this file is the key of the experiment checked here
    val isExperimentEnabled = experiments.a.containsKey(object {}.javaClass.enclosingClass)
    // All three factories share the same contentResolver and experiment flag and differ only in
    // the last argument: 2, 1 and 0. These match the InputStream, ParcelFileDescriptor and
    // AssetFileDescriptor entries below.
    val factory =
        ContentResolverModelLoaderFactory(contentResolver, isExperimentEnabled, 2)
    val fileDescriptorFactory =
        ContentResolverModelLoaderFactory(contentResolver, isExperimentEnabled, 1)
    val assetFileDescriptorFactory =
        ContentResolverModelLoaderFactory(contentResolver, isExperimentEnabled, 0)
    registry.c(Uri::class.java, InputStream::class.java, factory)
    registry.c(Uri::class.java, ParcelFileDescriptor::class.java, fileDescriptorFactory)
    registry.c(Uri::class.java, AssetFileDescriptor::class.java, assetFileDescriptorFactory)

    val dataUrlLoaderFactory = ModelLoaderFactories(7)
    registry.c(Uri::class.java, InputStream::class.java, dataUrlLoaderFactory)
    registry.c(URL::class.java, InputStream::class.java, StreamLoaderFactory(1))

    registry.c(Uri::class.java, File::class.java, ib.e_2(applicationContext, 3))

    val glideUrlLoaderFactory = bb.b_2(2)
    registry.c(ib.h_2::class.java, InputStream::class.java, glideUrlLoaderFactory)

    registry.c(ByteArray::class.java, ByteBuffer::class.java, ModelLoaderFactories(1))
    registry.c(ByteArray::class.java, InputStream::class.java, ModelLoaderFactories(2))
    registry.c(Uri::class.java, Uri::class.java, ModelLoaderFactories.b)
    registry.c(Drawable::class.java, Drawable::class.java, ModelLoaderFactories.b)
    registry.d("legacy_append", Drawable::class.java, Drawable::class.java, e0_2(1))

    // bytesTranscoder serves Bitmap to ByteArray directly and also sits inside the Drawable to
    // ByteArray handler. transcodeFactory serves both that Drawable handler and pb.b_2 to
    // ByteArray.
    registry.i(Bitmap::class.java, BitmapDrawable::class.java, f7.f_2(resources, 1))
    registry.i(Bitmap::class.java, ByteArray::class.java, bytesTranscoder)
    registry.i(
        Drawable::class.java,
        ByteArray::class.java,
        com.facebook.applinks.a_2(bitmapPool, bytesTranscoder, transcodeFactory, 28)
    )
    registry.i(pb.b_2::class.java, ByteArray::class.java, transcodeFactory)

    val byteBufferBitmapDecoder = j0_2(bitmapPool, t20.r_2())
    registry.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
    registry.d("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, lb.a_2(resources, byteBufferBitmapDecoder))

    // Each entry in modules leads to one registry.j call with a fresh bb.b_2(0). An
    // AbstractMethodError raised in the try becomes an IllegalStateException that names that
    // entry's class and keeps the error as its cause.
    for (element in modules) {
        try {
            element::class.java

            registry.j(bb.b_2(0))
        } catch (e: AbstractMethodError) {
            throw IllegalStateException("Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: ${element::class.java.name}", e)
        }
    }
    // appModule runs after every built-in entry and every module, with the same registry instance.
    // A null appModule is skipped.
    appModule?.B(applicationContext, glide, registry)

    return registry
}

/**
 * Splits a path string into segments that each start with a letter and parses the numbers after
 * that letter into a float array, giving one m3.c_2 per non-blank segment. Numbers are separated
 * by spaces, commas, a minus sign that is neither at the start of a number nor right after an
 * exponent, or a second decimal point. For example, "M1,2L3-4" yields M with [1, 2] and L with [3,
 * -4].
 */
fun parsePathData(pathData: String): Array<m3.c_2> {
    var start = 0
    var end = 1

    val list = ArrayList<m3.c_2>()
    while (end < pathData.length) {
        // Advance to the next command letter; 'e' and 'E' belong to exponents
        while (end < pathData.length) {
            val c = pathData[end]
            // c is an uppercase letter when (c - 'Z') * (c - 'A') is zero or negative, that is,
            // when it lies between A and Z inclusive. The same test with z and a covers lowercase
            // letters.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                break
            }
            end++
        }
        // Characters at or below the space character are trimmed. A blank before the first letter
        // therefore forms its own segment, which trims to empty and is skipped.
        val s = pathData.substring(start, end).trim { it <= ' ' }
        if (s.isNotEmpty()) {
            val `val`: FloatArray
            // z and Z carry no numbers, so they get an empty array without parsing.
            if (s[0] != 'z' && s[0] != 'Z') {
                try {
                    // Sized to the segment length because each number takes at least one
                    // character, so count can never run past the buffer.
                    val results = FloatArray(s.length)
                    var count = 0
                    var startPosition = 1
                    val totalLength = s.length
                    while (startPosition < totalLength) {
                        var isExponential = false
                        var secondDot = false
                        var foundSeparator = false
                        var endWithNegOrDot = false
                        var currentIndex = startPosition
                        while (currentIndex < s.length) {
                            // isExponential lasts only one character: it is saved as
                            // isPrevExponential and then cleared. A minus directly after e or E,
                            // as in 1e-5, therefore stays part of the number.
                            val isPrevExponential = isExponential
                            isExponential = false
                            when (s[currentIndex]) {
                                ' ', ',' -> foundSeparator = true
                                '-' -> if (currentIndex != startPosition && !isPrevExponential) {
                                    foundSeparator = true
                                    endWithNegOrDot = true
                                }
                                '.' -> if (!secondDot) {
                                    secondDot = true
                                } else {
                                    foundSeparator = true
                                    endWithNegOrDot = true
                                }
                                'e', 'E' -> isExponential = true
                            }
                            if (foundSeparator) {
                                break
                            }
                            currentIndex++
                        }
                        // Two separators in a row, such as the comma and space in "1, 2", leave an
                        // empty span that is skipped rather than parsed.
                        if (startPosition < currentIndex) {
                            results[count] = s.substring(startPosition, currentIndex).toFloat()
                            count++
                        }
                        // A '-' or second '.' starts the next number, so it is not skipped
                        startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                    }
                    `val` = copyFloatArray(results, count)
                } catch (e: NumberFormatException) {
                    // A number that Float parsing rejects, such as a trailing 1e with no exponent
                    // digits, is rethrown as a RuntimeException quoting the whole segment.
                    throw RuntimeException("error in parsing \"$s\"", e)
                }
            } else {
                `val` = FloatArray(0)
            }
            list.add(m3.c_2(s[0], `val`))
        }

        // The next segment starts at the letter just found, and end moves one past it so the scan
        // doesn't stop on that same letter.
        start = end
        end++
    }

    // When the string ends with a single command letter, the loop exits with end one past start
    // before that letter has been added, so it is added here with no numbers. For "M1,2Z" this
    // appends Z, and a lone "Z" is handled the same way.
    if ((end - start) == 1 && start < pathData.length) list.add(
        m3.c_2(
            pathData[start],
            FloatArray(0)
        )
    )

    return list.toTypedArray()
}

/**
 * Returns a new array of the same length, with each slot built by passing the matching source
 * element to the m3.c_2 constructor. An empty input gives an empty array.
 */
fun deepCopyPathData(pathData: Array<m3.c_2>): Array<m3.c_2> {
    val copy = Array(
        pathData.size
    ) { i ->
        m3.c_2(
            pathData[i]
        )
    }
    return copy
}

/**
 * Gathers every trigger name from sqlite_master first and closes that cursor through use before
 * issuing any DROP, so no statement runs while the query is still open. Only names beginning with
 * room_fts_content_sync_ are passed to p1_2.r. IF EXISTS keeps the statement from failing for a
 * trigger that is already gone.
 */
fun dropRoomFtsTriggers(connection: z7.a_2) {
    val triggers = buildList<String> {
        connection.r("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.y()) {
                add(cursor.Q(0))
            }
        }
    }

    triggers.forEach { trigger ->
        if (trigger.startsWith("room_fts_content_sync_")) {
            p1_2.r(connection, "DROP TRIGGER IF EXISTS $trigger")
        }
    }
}

/**
 * Resolves the [CoroutineContext] which should be used for a transaction.
 */
suspend fun resolveTransactionContext(db: p7.z_2, inTransaction: Boolean): CoroutineContext {
    // There are three outcomes. If db.o() is true and the current coroutine context holds a
    // p7.h0_2.d element with a non-null b, that value is added to db.a.c. If db.o() is true, no
    // such value exists and inTransaction is set, db.b is returned as is. In every other case,
    // db.a.c is returned.
    if (db.o()) {
        val dispatcher = coroutineContext[p7.h0_2.d]?.b
        if (dispatcher != null) {
            return db.a.c.plus(dispatcher)
        }
        if (inTransaction) {
            return db.b
        }
    }
    return db.a.c
}

@Suppress("UNCHECKED_CAST")
suspend fun runInTransactionSuspend(
    db: p7.z_2,
    isReadOnly: Boolean,
    block: q10.f_2
): Any? {
    // When db.o(), db.s() and db.p() all return true, the block goes through db.v. Otherwise
    // inTransaction is passed as false, so the context is db.a.c, with the caller's dispatcher
    // added when one is found, and never db.b.
    if (db.o() && db.s() && db.p()) {
        return db.v(isReadOnly, v7.d_2(null, block, db, isReadOnly))
    }
    val context = resolveTransactionContext(db, false)
    return withContext(
        context,
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a_2(null, block, db, isReadOnly)
            as suspend CoroutineScope.() -> Any?
    )
}

/**
 * Tries getThemedDrawable while canUseThemeDrawable is set. Otherwise it falls back to
 * Resources.getDrawable with the given theme, or with drawableContext's own theme when none is
 * given. NoClassDefFoundError turns the themed path off for the rest of the process, and
 * Resources.NotFoundException simply uses the fallback. IllegalStateException is rethrown when
 * both contexts share a package name; for another package it is answered by
 * drawableContext.getDrawable, which uses that context's theme rather than the theme argument.
 */
fun loadDrawableCompat(
    context: Context,
    drawableContext: Context,
    resId: Int,
    theme: Resources.Theme?
): Drawable? {
    try {
        if (canUseThemeDrawable) {
            return getThemedDrawable(drawableContext, resId, theme)
        }
    } catch (e: NoClassDefFoundError) {
        canUseThemeDrawable = false
    } catch (e: IllegalStateException) {
        if (context.packageName == drawableContext.packageName) {
            throw e
        }
        return drawableContext.getDrawable(resId)
    } catch (e: Resources.NotFoundException) {
        // fall back to the plain resources lookup below
    }
    val t = theme ?: drawableContext.theme
    return drawableContext.resources.getDrawable(resId, t)
}

/**
 * Looked up through reflection on every read, since the getter caches nothing. Any failure, such
 * as the class or method being absent on the running platform, gives an empty set. So do a null
 * result and a set with any element that is not an IntArray. Otherwise the platform set itself is
 * returned.
 */
val emojiConsistencySet: Set<*>
    get() {
        return try {
            val clazz = "android.text.EmojiConsistency"
            val method: Method = Class.forName(clazz).getMethod("getEmojiConsistencySet")
            val set = method.invoke(null) as Set<*>?
                ?: return Collections.emptySet<Any>()
            for (e in set) {
                if (e !is IntArray) {
                    return Collections.emptySet<Any>()
                }
            }
            set
        } catch (e: Throwable) {
            Collections.emptySet<Any>()
        }
    }

/**
 * Builds a z2.i_2, wraps it in a z2.l_2 and returns that wrapper once resolver.e has run. The
 * request's a field first holds resolver's class and is replaced by the result of resolver.e only
 * when that result is non-null. An exception from resolver.e is not propagated but handed to
 * responseIPC.c.k, so callers always get the wrapper back.
 */
fun runLoadTask(resolver: z2.j_2): z2.l_2 {
    val baseRequest = z2.i_2<Any?>()
    baseRequest.c = z2.n()

    val responseIPC = z2.l_2(baseRequest)

    // Set before resolver.e runs, so the request passed to it already refers back to responseIPC.
    baseRequest.b = responseIPC
    baseRequest.a = resolver::class.java

    try {
        val response = resolver.e(baseRequest)
        if (response != null) {
            baseRequest.a = response
        }
    } catch (e: Exception) {
        responseIPC.c.k(e)
    }

    return responseIPC
}

fun isMediaContentUri(uri: Uri?): Boolean {
    return uri != null && (ContentResolver.SCHEME_CONTENT == uri.scheme) && (MediaStore.AUTHORITY == uri.authority)
}

/**
 * UserManager.isUserUnlocked exists only from API level 24, so callers must run on that level or
 * later.
 */
fun Context.isUserUnlocked(): Boolean {
    val userManager = getSystemService(UserManager::class.java)
    return userManager.isUserUnlocked
}

/**
 * With a theme, the context handed to xa.m_2.o is a q.d_2 built from context, given that theme and
 * the configuration of the theme's resources. With a null theme, context is passed unchanged.
 */
fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
    var newContext = context
    if (theme != null) {
        val d = q.d_2(context)
        d.b = theme
        d.a(theme.resources.configuration)
        newContext = d
    }
    return xa.m_2.o(newContext, resId)
}

/**
 * Loads className reflectively and creates it through its no-argument constructor. A missing class
 * becomes IllegalArgumentException, and failures to construct it become RuntimeException through
 * throwModuleError. An instance that is not an OkHttpGlideModule also becomes a RuntimeException,
 * with that instance in its message.
 */
fun instantiateGlideModule(className: String): OkHttpGlideModule {
    try {
        val clazz: Class<*> = Class.forName(className)
        val module: Any?
        try {
            module = clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwModuleError(clazz, e)
        } catch (e: IllegalAccessException) {
            throwModuleError(clazz, e)
        } catch (e: NoSuchMethodException) {
            throwModuleError(clazz, e)
        } catch (e: InvocationTargetException) {
            throwModuleError(clazz, e)
        }
        if (module !is OkHttpGlideModule) {
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
        return module
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
}

/**
 * Declared to return Nothing, so the compiler treats each catch in instantiateGlideModule as
 * ending there and knows module is assigned afterwards.
 */
fun throwModuleError(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
    throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
}

/**
 * Calls db.a() and then db.b() first. It then passes a v7.b_2 holding block, db, isReadOnly and
 * inTransaction to te.j_2.y and returns its result. An exception from either db call stops the
 * work before the block is wrapped.
 */
fun runInTransactionBlocking(
    db: p7.z_2,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: Function1<Any?, Any?>
): Any? {
    db.a()
    db.b()
    return te.j_2.y(v7.b_2(null, block, db, isReadOnly, inTransaction))
}

/**
 * Draws content and, when base64Image decodes to a bitmap, paints that bitmap over it. remember is
 * keyed on base64Image, so the decode repeats only when the string changes, not on every
 * recomposition. When decoding fails, content is shown alone with no wrapping Box.
 */
@Composable
fun RenderWatermarkedImage(
    base64Image: String?,
    content: @Composable () -> Unit
) {
    val bitmap = remember(base64Image) { decodeBase64Bitmap(base64Image)?.asImageBitmap() }
    if (bitmap == null) {
        content()
        return
    }
    // clearAndSetSemantics replaces the semantics of content and its children with this single
    // description for accessibility services. The Canvas comes after content, so the image is
    // drawn on top at its own pixel size from the top-left corner.
    Box(modifier = Modifier.fillMaxSize().clearAndSetSemantics { contentDescription = "Watermark Overlay" }) {
        content()
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawImage(bitmap)
        }
    }
}

/**
 * Combines per-event filters looked up in trackerFilters. With no filter and no eventTypes, it
 * returns null. With no filter, one event type returns that entry directly, possibly null, and
 * several event types create a new ty.f_2 and call a on it for each lookup. With a filter, each
 * lookup goes to its a method and that same object is returned. An empty eventTypes array leaves f
 * untouched, and keys absent from trackerFilters pass null to a.
 */
fun mergeFilters(
    filter: ty.f_2?,
    eventTypes: Array<String?>?,
    trackerFilters: Map<String?, ty.f_2?>
): ty.f_2? {
    var f = filter
    if (f == null) {
        if (eventTypes == null) {
            return null
        }
        if (eventTypes.size == 1) {
            f = trackerFilters[eventTypes[0]]
        } else if (eventTypes.size > 1) {
            f = ty.f_2()
            for (s in eventTypes) {
                f.a(trackerFilters[s])
            }
        }
    } else {
        if (eventTypes != null && eventTypes.size == 1) {
            f.a(trackerFilters[eventTypes[0]])
        } else if (eventTypes != null && eventTypes.size > 1) {
            for (s in eventTypes) {
                f.a(trackerFilters[s])
            }
        }
    }
    return f
}

/**
 * Alpha is scaled from the 0 to 255 range to 0 to 1 and printed with three decimals, while red,
 * green and blue stay integers; for 0x80FF0000 this gives rgba(255,0,0,0.502). Locale.US keeps the
 * decimal separator a dot on devices whose locale uses a comma.
 */
fun colorToRgbaString(color: Int): String {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    val a = Color.alpha(color) / 255.0

    return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, a)
}

/**
 * Passes the fields a, b, c and d to the f0.z_2 constructor in that order.
 */
fun convertRect(m3b: m3.b_2): f0.z_2 {
    return f0.z_2(m3b.a, m3b.b, m3b.c, m3b.d)
}

/**
 * Rounds to one decimal place, because decimals is max(1, 0), which is 1. NaN and the infinities
 * get fixed strings. A remainder of at least half of the last place rounds up: 2.25f scales to
 * 22.5 and gives "2.3", while 2.24f gives "2.2". Since decimals is above zero, the result always
 * passes through Float.toString, so a whole number such as 3f prints as "3.0".
 */
fun Float.formatFloat(): String {
    if (this.isNaN()) return "NaN"
    if (this.isInfinite()) return if (this < 0) "-Infinity" else "Infinity"

    val decimals = max(1, 0)
    val scale = 10.0.pow(decimals).toFloat()
    val scaled = this * scale
    val rounded = if (scaled - scaled.toInt() >= 0.5f) scaled.toInt() + 1 else scaled.toInt()
    val result = rounded / scale

    return if (decimals > 0)
        result.toString()
    else
        result.toInt().toString()
}
