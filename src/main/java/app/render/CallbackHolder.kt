/*
 * Acts as one multi-purpose callback whose three untyped slots, owner, target and extra, are cast
 * to whatever each interface method expects, so which methods an instance may receive depends on
 * what its slots hold. The same class serves as a track reader that publishes a format and
 * timestamped samples, a subtitle backed by parallel cue and timestamp arrays, an HTTP download
 * and redirect handler, billing inventory and ad callbacks, and a listener remover. Some methods
 * replace slot contents: openTrack swaps owner for a track output and extra for an adjuster, so
 * writeSampleData depends on openTrack having run first.
 */
package app.render

import android.content.Context
import android.net.Uri
import android.os.Bundle
import ads4.AdEventListener
import ads5.AdCallback
import app.ad.UriLauncher
import app.ads.gam.AdPreloader
import app.ads.gam.AdUnit
import app.billing2.BillingManager
import app.billing2.InventoryCallback
import app.bundle.BundleUtils
import app.carousel2.HttpResponse
import comparators.FileComparator
import app.core3.ThreadPools
import app.cues.CueInfo
import app.deeplink.TaggedHolder
import app.dispatch.Assertions
import app.bytes.ByteReader
import app.dispatch.NumberUtil
import app.dispatch.TimestampAdjuster
import app.drama2.TelteRelConfig
import app.extractor.ExtractorOutput
import app.extractor.TrackOutput
import app.license2.LicenseRefresher
import app.log2.LogSink
import app.format.MediaFormatBuilder as FormatBuilder
import app.format.MediaFormat as MediaFormat2
import app.navigation.FullscreenListener
import app.network.RequestCallback
import app.network.ResultListener
import purchase.BillingResponseUtils
import app.purchase.LicenseCheckRequest
import products.PurchaseInfo
import app.android.Base64Decoder
import app.url.UriCallback as Callback
import app.url.ClickHandler
import app.url.LinkRouter
import app.reset.Resetter
import app.store.Store
import app.subtitle.Cue
import app.subtitle.Subtitle
import app.task2.TaggedRunnable
import app.ids.TrackIdGenerator as TrackDescriptor
import app.vast.VastRenderConfig
import com.google.android.gms.measurement.internal.zzpg
import com.cytevel.ui.activities.DramaPlayActivity
import java.io.File
import java.net.HttpURLConnection
import java.util.Collections

/** Marks a timestamp that has not been set. */
private const val TIME_UNSET = -9223372036854775807L

/**
 * Every slot is a plain mutable var, so a slot holding the wrong type shows up as a
 * ClassCastException at the first cast in whichever method is called.
 */
class CallbackHolder(var owner : Any?, var target : Any?, var extra : Any?) : AdCallback,
    AdEventListener,
    InventoryCallback,
    Subtitle,
    VastRenderConfig,
    ResultListener,
    RequestCallback,
    Resetter {

    constructor() : this(null, null, null)

    /**
     * The flag is ignored, and owner moves from the last argument to the first slot.
     */
    constructor(flag: Boolean, target: Any?, extra: Any?, owner: Any?) : this(owner, target, extra)

    /**
     * Wraps the MIME type in a format kept in target, leaving owner and extra null until openTrack
     * fills them.
     */
    constructor(format: String?) : this(
        null, MediaFormat2(
            FormatBuilder().apply { sampleMimeType = format }
        ),  /* extra = */
        null
    )


    /**
     * Returns a bundle with the drama id only when the owning activity has a drama whose id is
     * non-null, and null otherwise.
     */
    override fun getExtras(): Bundle? {
        val a = owner as DramaPlayActivity
        val b = a.drama?.getId()
        if (b != null) {
            return BundleUtils.of("drama_id", b)
        }
        return null
    }

    override fun openTrack(
        adjuster: TimestampAdjuster,
        output: ExtractorOutput,
        descriptor: TrackDescriptor
    ) {
        // After this call owner is the track output rather than the object passed in. The id is
        // generated and initialized before trackId is read, and the initial format from target is
        // pushed so the output has a format before any sample arrives.
        extra = adjuster
        descriptor.generateNewId()
        descriptor.ensureInitialized()
        owner = output.track(descriptor.trackId, 5)
        val extraData = target as MediaFormat2?
        (owner as TrackOutput).format(extraData)
    }

    /**
     * Raises the stored interstitial count by one, e.g. 3 becomes 4, before the remove-ads flag is
     * recomputed, so the recomputation sees the new count.
     */
    override fun onShown() {
        val a = owner as DramaPlayActivity
        val store = TelteRelConfig.CONFIG
        store.putInt(a, store.getInt(a, 0, "has_watched_interstitial_count") + 1, "has_watched_interstitial_count")
        DramaPlayActivity.updateRemoveAdsFlag(a)
    }

    override fun writeSampleData(tsAdjust: ByteReader) {
        // Checks the adjuster that openTrack stored before it is read below.
        Assertions.checkStarted(extra as TimestampAdjuster?)
        val adjuster = extra as TimestampAdjuster
        // Sample time is the last unadjusted time plus the offset when one exists, e.g. 1000 + 500
        // = 1500 us, and otherwise the adjuster's first sample time; each read holds the
        // adjuster's lock.
        val sampleTimeUs: Long = synchronized(adjuster) {
            val lastUs = adjuster.lastUnadjustedUs
            if (lastUs != TIME_UNSET) lastUs + adjuster.offsetUs else adjuster.firstSampleTimeUs()
        }
        val offsetUs: Long = synchronized(adjuster) {
            adjuster.offsetUs
        }
        // If either value is still unset, the payload is dropped and nothing is written.
        if (sampleTimeUs != TIME_UNSET && offsetUs != TIME_UNSET) {
            val format = target as MediaFormat2
            // publish a new format when the subsample offset changed
            if (offsetUs != format.subsampleOffsetUs) {
                val builder: FormatBuilder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val updated = MediaFormat2(builder)
                // Keeping the updated format in target means the next call compares against it and
                // publishes again only on a further change.
                target = updated
                (owner as TrackOutput).format(updated)
            }
            // All remaining bytes form one sample: sampleData receives them, and sampleMetadata
            // records that size at the computed time.
            val sampleSize = tsAdjust.bytesLeft()
            (owner as TrackOutput).sampleData(sampleSize, tsAdjust)
            (owner as TrackOutput).sampleMetadata(
                sampleTimeUs,
                1,
                sampleSize,
                0,
                null
            )
        }
    }

    /**
     * Downloads into a temp file inside extra's directory, or inside the owner context's cache dir
     * when extra is null, and then moves it onto target.
     */
    override fun downloadToFile(connection: HttpURLConnection): File? {
        val targetF = target as File
        var tmpF = extra as File?
        if (tmpF == null) {
            // write to a temp file first, then rename it to the final file when the download completes
            tmpF = ((owner as Context).cacheDir)
        }
        if (tmpF == null) {
            throw IllegalStateException("Can't create temp file, temp dir is null")
        }
        // create temp dir if not exists
        tmpF.mkdirs()
        if (!tmpF.exists()) {
            throw IllegalStateException("Can't create temp dir ${tmpF.path}")
        }
        // The nanoTime suffix makes name clashes between downloads in the same directory unlikely.
        val tempF: File = File(tmpF, "temp" + System.nanoTime())
        val requiredSize: Long = connection.contentLength.toLong()
        try {
            val downloadedSize: Long = Base64Decoder.copyStreamToFile(tempF, connection.inputStream)
            // A mismatch, such as 900 bytes copied for a stated 1000, rejects the download before
            // the target is touched.
            if (downloadedSize != requiredSize) {
                throw IllegalStateException("The downloaded file size does not match the stated size")
            }
            // check for target directory tree exists or create a new one
            targetF.parentFile?.mkdirs()
            // check target dir exists
            if (targetF.parentFile?.exists() == true) {
                // If the rename fails, the download is still accepted when o.k returns true for
                // the target and the target has a positive length.
                if (!tempF.renameTo(targetF)) {
                    if (!com.facebook.appevents.o.k(targetF)
                            || targetF.length() <= 0
                    ) {
                        throw IllegalStateException("Can't rename temp file")
                    }
                }
            } else {
                throw IllegalStateException("Can't create target file dir ${targetF.parentFile?.path}")
            }
            return targetF
        } catch (e: Throwable) {
            // Every failure, including the size and directory checks, passes the temp file to o.g
            // and then rethrows, so the caller still gets the original error.
            com.facebook.appevents.o.g(tempF)
            throw e
        }
    }

    /**
     * Converts the inventory to purchase items and logs each item's first product. It then hands
     * the request, the items and the log sink to a runnable on the medium executor, so the
     * follow-up work runs off the callback thread.
     */
    override fun onQueryInventoryFinished(history: TaggedHolder) {
        val purchaseItems = BillingManager.toPurchaseItems(history)
        val request = target as LicenseCheckRequest
        LicenseRefresher.LOG.debug(
            "onQueryInventoryFinished, purchase size: " +
                    purchaseItems.size + ", skuGroup: default"
        )
        for (item in purchaseItems) {
            val purchaseInfo = item as PurchaseInfo
            if (purchaseInfo.purchase.products.isNotEmpty()) {
                net.pubnative.lite.sdk.a_2.s(
                    StringBuilder("sdk id: "),
                    purchaseInfo.purchase.products[0] as String,
                    LicenseRefresher.LOG
                )
            }
        }
        ThreadPools.mediumExecutor.execute(
            TaggedRunnable(
                this@CallbackHolder,
                request,
                purchaseItems,
                extra as LogSink?
            )
        )
    }

    override fun onQueryError(responseCode: Int) {
        LicenseRefresher.LOG.debug(
            "Failed to get user inventory, error: " +
                    BillingResponseUtils.errorCodeToString(responseCode)
        )
        // Response codes 1 and 2 map to reason 1, and any other code, e.g. 3, maps to reason 2.
        val reason: Int =
            if (responseCode != 1 && responseCode != 2) {
                2
            } else {
                1
            }
        LicenseRefresher.postCallback(
            "default", reason, extra as LogSink?
        )
    }

    /**
     * A null response or a 204 reports no redirect to the plain callback. A 4xx or 5xx status, or
     * a missing or unparsable Location, reports no redirect through a fullscreen listener that
     * wraps the uri in target.
     */
    override fun handleRedirect(f: HttpResponse?) {
        val c = owner as Context
        val callback = extra as Callback
        val noRedirect = ClickHandler.NO_REDIRECT
        if (f == null) {
            LinkRouter.notifyResult(noRedirect, callback)
            return
        }
        val status = f.statusCode
        if (status == HttpURLConnection.HTTP_NO_CONTENT) {
            LinkRouter.notifyResult(noRedirect, callback)
            return
        }
        val listener = FullscreenListener(c, target as Uri, callback)
        // The range 400 until 600 covers 400 through 599, so both 404 and 503 stop here.
        if (status in 400 until 600) {
            LinkRouter.notifyResult(noRedirect, listener)
            return
        }
        // Only the first Location value is used, and missing headers or a missing Location yield
        // null.
        @Suppress("UNCHECKED_CAST")
        val headersMap = f.headers as Map<String, List<String>>?
        val redirection =
            headersMap?.get("Location")
                ?.firstOrNull()?.let { Base64Decoder.parseUriSafe(it) }
        if (redirection == null) {
            LinkRouter.notifyResult(noRedirect, listener)
            return
        }
        UriLauncher.launchUri(c, redirection, listener)
    }

    /**
     * Cue i is active when extra[2i] <= timeUs < extra[2i+1]; with a start of 1000 and an end of
     * 2000, time 1000 is included but 2000 is not.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        @Suppress("UNCHECKED_CAST")
        val cueInfos: List<CueInfo> = (target as List<CueInfo>)
        val result: ArrayList<Cue> = ArrayList()
        val bottomCues: ArrayList<CueInfo> = ArrayList()
        for (i in 0 until cueInfos.size) {
            val cueTimesUs = extra as LongArray
            if (cueTimesUs[2 * i] <= timeUs && timeUs < cueTimesUs[2 * i + 1]) {
                val bottomCueInfo: CueInfo = cueInfos.get(i)
                val cue: Cue = bottomCueInfo.cue
                // cues without a line position are stacked from the bottom
                if (cue.line == -3.4028235E38f) {
                    bottomCues.add(bottomCueInfo)
                } else {
                    result.add(cue)
                }
            }
        }
        // After sorting, bottom cues get lines -1, -2 and so on in sort order, each with line type
        // 1.
        Collections.sort(bottomCues, FileComparator(28))
        for (i in bottomCues.indices) {
            val builder = bottomCues[i].cue.buildUpon()
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            result.add(builder.build())
        }
        return result
    }

    override fun getEventTime(i: Int): Long {
        val a = owner as LongArray
        Assertions.checkArgument(i >= 0)
        Assertions.checkArgument(i < a.size)
        return a[i]
    }

    override fun getEventTimeCount(): Int {
        return (owner as LongArray).size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val a = owner as LongArray
        val index: Int = NumberUtil.searchCeil(a, timeUs, false)
        // An index equal to the array size means no event time was found, which is reported as -1.
        return if (index < a.size) index else -1
    }


    /**
     * The latch in target is counted down on both success and error, so a thread waiting on it
     * resumes either way; only success stores the ad unit first.
     */
    fun onLoaded() {
        (owner as AdPreloader).adUnit = extra as AdUnit?
        (target as CountDownLatch).countDown()
    }

    fun onError(errorCode: Int, description: String?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Removes owner from the list stored under key extra, and writes the list back only when
     * entries remain.
     */
    fun removeListener() {
        val b = target as Store
        val c = extra as String
        @Suppress("UNCHECKED_CAST")
        val cbs = b.get(c) as MutableList<Function0<*>?>?
        cbs?.remove(owner as Function0<*>?)
        if (!cbs.isNullOrEmpty()) {
            b.put(c, cbs)
        }
    }

    override fun onDismissed() {
        val a = owner as DramaPlayActivity
        val b = target as String
        val c = extra as String
        // Progress and the exit flags are set before the next screen is launched with target and
        // extra, and only then is this activity finished.
        a.saveProgress("finish")
        a.handoffExit = true
        a.finishing = true
        DramaPlayActivity.launch(a, b, c)
        a.finish()
    }


    override fun onDataRetrieved(
        url: String?,
        statusCode: Int,
        e: Throwable?,
        responseBody: ByteArray?,
        headers: Map<String, List<String>>
    ) {
        @Suppress("UNCHECKED_CAST")
        (owner as zzpg).y(
            true, statusCode, e, responseBody, target as String?, extra as ArrayList<String>?
        )
    }

}

private typealias CountDownLatch = java.util.concurrent.CountDownLatch
