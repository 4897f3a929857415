/*
 * Implements several callback interfaces in one class, and each member casts the constructor's
 * target to the type it needs. A member called on a handler built for a different target type
 * fails at that cast. The bitmap path scales a decoded image and creates one detection job per
 * detector. It reports the load task's completion through its payload, and onFinished reports it
 * directly. Other members build a request with default parameters, serialize a value with the
 * configured JSON formatting, look up a handler by class assignability, and record the first
 * recommended item on the play screen.
 */
package app.media

import app.billing.AppHelper
import android.graphics.Bitmap
import android.text.TextUtils
import b1.AppUpdateOptions
import cb.Transformer
import com.bumptech.glide.c_2
import com.cytevel.ui.activities.DramaPlayActivity
import com.cytevel.ui.presenters.DramaPlayPresenter
import e00.ResultCallback
import app.content.model.ContentItem
import g00.PreloadCache
import java.io.IOException
import java.io.StringWriter
import java.util.TreeMap
import app.drama2.ExitRecommendationListener
import q00.Base64Decoder
import tn.JsonConfig
import tn.JsonWriter
import ul.MapFactory
import ul.RequestBuilder
import ul.RequestHeaders
import ul.SdkInitializer
import ul.SignConfig
import contract.DramaPlayView
import vb.ThumbnailTarget
import yb.DefaultPriority
import yz.DetectionJob
import yz.LoadTask
import detector.BrokenCreativeDetector

/**
 * Shared callback implementation; each member treats [target] as the
 * object it was created for.
 */
class ImageResultHandler(@JvmField val `target`: Any?) :
    PreloadCache,
    ResultCallback,
    ExitRecommendationListener {

    /**
     * Cancellation is checked on entry and again after scaling. A cancelled task recycles
     * whichever bitmap it holds and returns without touching results.
     */
    override fun onBitmapReady(sourceBitmap: Bitmap) {
        val task = `target` as LoadTask
        val analyses = task.results
        val cancelled = task.cancelled
        if (cancelled.get()) {
            Base64Decoder.recycle(sourceBitmap)
            return
        }
        val scale = task.scale
        var bitmap = sourceBitmap
        // A scale above 1.0 shrinks both sides by that factor, e.g. 1000x800 at 2.0 becomes
        // 500x400. If scaling throws, the original bitmap is kept and used.
        if (scale > 1.0) {
            try {
                bitmap = Bitmap.createScaledBitmap(
                    sourceBitmap,
                    (sourceBitmap.width / (scale.toDouble())).toInt(),
                    (sourceBitmap.height / (scale.toDouble())).toInt(),
                    true
                )
            } catch (ignored: Throwable) {
            }
        }
        // The source is recycled only when a scaled copy replaced it, so the bitmap handed to the
        // jobs is not one that was just recycled.
        if (bitmap != sourceBitmap) {
            Base64Decoder.recycle(sourceBitmap)
        }
        if (cancelled.get()) {
            Base64Decoder.recycle(bitmap)
            return
        }
        val detectors: ArrayList<BrokenCreativeDetector> = task.detectors
        val jobs = ArrayList<DetectionJob>(detectors.size)
        for (detector in detectors) {
            jobs.add(DetectionJob(detector, bitmap, AppUpdateOptions(task, 9)))
        }
        // All jobs join results before any is filtered, so results does not become empty partway
        // through the loop while later jobs are still unchecked.
        analyses.addAll(jobs)
        for (job in jobs) {
            // A rejected job leaves results. If that empties results and the task is not
            // cancelled, onDone fires with the payload.
            if (!task.filter.accept(job)) {
                analyses.remove(job)
                if (analyses.isEmpty() && !cancelled.get()) {
                    task.onDone(task.payload)
                }
            }
        }
    }

    override fun onFinished() {
        val task = `target` as LoadTask
        // Completion is reported only for a task that is not cancelled.
        if (task.cancelled.get()) return
        task.onDone(task.payload)
    }

    // Holds the type/handler pairs searched by findHandler.
    constructor() : this(ArrayList<Any>())

    fun buildRequest(): RequestBuilder {
        val mode = (`target` as SignConfig).mode
        // Mode 0 starts from a new map from MapFactory. Any other mode copies
        // SdkInitializer.defaults into a key-sorted TreeMap, so edits to the builder's params
        // leave the defaults unchanged.
        val envParams: Map<String, String> = when (mode) {
            0 -> MapFactory.newMap(8)
            else -> TreeMap(SdkInitializer.defaults)
        }
        val globalHeaders = RequestHeaders()
        val builder = RequestBuilder()
        AppHelper.verify(envParams.isEmpty())
        builder.params = envParams
        builder.headers = globalHeaders
        return builder
    }

    /**
     * Any IOException is swallowed, and whatever text reached the writer so far is returned, which
     * may be empty.
     */
    fun toJsonString(jsonElement: Any?): String {
        val writer = StringWriter()
        try {
            val config = `target` as JsonConfig
            val jsonWriter = JsonWriter(
                writer,
                config.indent,
                config.newline,
                config.sorted,
                config.serializeNulls
            )
            jsonWriter.write(jsonElement)
            jsonWriter.finish()
            // Flushing pushes buffered output into the StringWriter before it is read.
            jsonWriter.out.flush()
        } catch (ignored: IOException) {
        }
        return writer.toString()
    }

    /**
     * Entries are tried in list order, and the first whose type is the requested class or a
     * supertype of it wins. No match gives null. Lookups on the same handler run one at a time.
     */
    @Synchronized
    fun findHandler(type: Class<*>?): Transformer? {
        val targets = `target` as ArrayList<AppStats>
        for (pair in targets) {
            val targetType = pair.type
            if (targetType.isAssignableFrom(type)) return pair
            .handler
        }
        return null
    }

    override fun onLoaded(contentItems: ArrayList<*>) {
        // Returns early when the presenter has no view or the list is empty. Only the first item
        // is used.
        val view = (`target` as DramaPlayPresenter).view
        val activity = view as DramaPlayView? ?: return
        val playActivity = activity as DramaPlayActivity
        if (contentItems.isEmpty()) return
        val item = contentItems[0] as ContentItem
        val horizontalKey = item.horizontalKey
        // The id and cover URL are recorded even when the key is empty, but image loading starts
        // only for a non-empty key.
        playActivity.recommendedDramaId = item.id
        playActivity.recommendedCoverUrl = horizontalKey
        if (!TextUtils.isEmpty(horizontalKey)) {
            val cm = c_2.b(playActivity)
            val target = cm.e(playActivity).o(playActivity.recommendedCoverUrl)

            target.O(ThumbnailTarget(
            target.u), null, target, DefaultPriority.DEFAULT)
        }
    }

    /**
     * An empty result leaves the play screen unchanged.
     */
    override fun onEmpty() {
    }
}
