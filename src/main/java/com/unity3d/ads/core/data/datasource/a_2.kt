/*
 * Implements a dozen callback and factory interfaces in one class, whose behaviour is chosen by
 * the constructor's kind code and whose single target field holds the object each callback acts
 * on. Each interface method casts target to the type it expects and forwards the call to it. A
 * mismatched pair of kind and target therefore fails with a ClassCastException when the callback
 * runs, not at construction. Methods that branch on kind treat any unlisted code as their else
 * case, and methods that do not branch ignore kind entirely.
 */
package com.unity3d.ads.core.data.datasource

import action.ValueAction
import android.content.Intent
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import app.contexts.ContextBox as ContextHolder
import cache.CacheCleaner
import codec.CandidateScorer
import codec.CodecCandidate
import codec.MimeResolver
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.welvelix.common.ui.view.TitleBar
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.platform.c_2
import construction.InstanceFactory
import construction.RawAllocator
import event.ListenerEvent
import androidx.core.view.OnApplyWindowInsetsListener as InsetsApplyListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState
import io.bidmachine.ContextProvider
import io.bidmachine.media3.common.b_2
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.protobuf.rendering.Rendering
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.functions.Function1
import messages.MessageSupplier
import messaging.Logger2
import messaging.PendingTaskHolder
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs
import playback.PlaybackDetails
import playback.PlaybackListener
import com.google.android.exoplayer2.DeviceInfo as DeviceDetails
import com.google.android.exoplayer2.MediaMetadata as MediaDetails
import com.google.android.exoplayer2.Player.Listener as PlayerEventListener
import player.PlayerHolder
import reflection.InitWorker
import sdk.SdkProviders
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters as SelectionParameters
import com.google.android.exoplayer2.text.CueGroup as CueSet
import supplier.ValueSupplier
import app.util.StartResultCallback
import work.TaskCallable

/**
 * target is the receiver or payload of whichever callback is invoked; kind selects the branch in
 * createInstance, get, invoke, onComplete, onSuccess, then and onApplyWindowInsets.
 */
class a_2(
    val target: Any?,
    val kind: Int,
) : OnSuccessListener<Any?>,
    InsetsApplyListener,
    ValueSupplier,
    MessageSupplier,
    OnDatabaseResetListener,
    StartResultCallback,
    CandidateScorer,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ValueAction,
    InstanceFactory,
    ListenerEvent {

    /**
     * Scores a codec candidate against the format held in target as 1 or 0. The candidate's MIME
     * type must equal either format.n or the alternate type MimeResolver derives from the format,
     * and the candidate must then pass both isSupported (called with false) and isCompatible.
     */
    override fun matchesCandidate(o: Any?): Int {
        val format = this.target as b_2
        val candidate = o as CodecCandidate
        val mimeType = candidate.mimeType
        // A candidate matching neither MIME type is rejected without calling isSupported or
        // isCompatible.
        if (mimeType != format.n && mimeType != MimeResolver.alternateMimeType(format)) {
            return 0
        }
        return if (candidate.isSupported(format, false) && candidate.isCompatible(format)) 1 else 0
    }

    /**
     * Forwards the flag to the wrapped callback; a null target makes this a no-op.
     */
    override fun onResult(z: Boolean) {
        val callback = this.target as StartResultCallback?
        callback?.onResult(z)
    }

    /**
     * Kind 23 treats target as a no-argument Constructor and calls it; every other kind treats
     * target as a Class and allocates it through RawAllocator.instance. Each failure is rethrown
     * as a RuntimeException whose message names the constructor or class.
     */
    override fun createInstance(): Any? {
        when (this.kind) {
            23 -> {
                val constructor = this.target as Constructor<*>
                try {
                    return constructor.newInstance(*arrayOfNulls<Any>(0))
                } catch (e: InstantiationException) {
                    throw RuntimeException(StringBuilder().append("Failed to invoke constructor '").append(
                        InitWorker.describe(constructor)).append("' with no args").toString(), e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(StringBuilder().append("Failed to invoke constructor '").append(
                        InitWorker.describe(constructor)).append(
                        "' with no args").toString(), e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e)
                }
            }

            else -> {
                val cls = this.target as Class<*>
                try {
                    return RawAllocator.instance.allocate(cls)
                } catch (e: Exception) {
                    throw RuntimeException(StringBuilder().append("Unable to create instance of ").append(
                        cls).append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.").toString(),
                        e)
                }
            }
        }
    }

    /**
     * Passes the discarded file name, which must be a String, to the cleaner's onFileDiscarded
     * handler, with the cleaner itself as the first argument.
     */
    override fun execute(o: Any?) {
        val cacheCleaner = this.target as CacheCleaner
        val string = o as String
        cacheCleaner.onFileDiscarded.handle(cacheCleaner, string)
    }

    /**
     * Kind 3 builds a providers object from the provider's application context, and kind 16
     * returns a message carrying the activity's c field. Kinds 25, 26, 27 and every other code
     * return an "Unsupported" message with the enum constant's name; the else branch expects a
     * ScaleType.
     */
    override fun get(): Any? {
        return when (this.kind) {
            3 -> {
                val provider = this.target as ContextProvider
                SdkProviders.create(ContextHolder.from(provider.applicationContext))
            }

            16 -> {
                val activity = this.target as VideoPlayerActivity
                "VideoPlayerActivity started, position: " + activity.c
            }

            25 -> {
                val taskName: Rendering.Phase.Event.Task.TaskName = this.target as Rendering.Phase.Event.Task.TaskName
                "Unsupported TaskName - " + taskName.name
            }

            26 -> {
                val viewComponentType: Rendering.Phase.ViewComponent.ViewComponentType = this.target as Rendering.Phase.ViewComponent.ViewComponentType
                "Unsupported ViewComponentType - " + viewComponentType.name
            }

            27 -> {
                val eventName: Rendering.Phase.Event.EventName = this.target as Rendering.Phase.Event.EventName
                "Unsupported EventName - " + eventName.name
            }

            else -> {
                val scaleType: Rendering.Image.ScaleType = this.target as Rendering.Image.ScaleType
                "Unsupported ScaleType - " + scaleType.name
            }
        }
    }

    /**
     * Delivers one player event to the listener passed as o, with target as the payload. Kinds 17
     * to 22 expect a PlayerEventListener, and the else branch expects a PlaybackListener.
     */
    override fun invoke(o: Any?) {
        when (this.kind) {
            17 -> {
                val mediaDetails = this.target as MediaDetails
                (o as PlayerEventListener).onMediaMetadataChanged(mediaDetails)
            }

            18 -> {
                val parameters = this.target as SelectionParameters
                (o as PlayerEventListener).onTrackSelectionParametersChanged(parameters)
            }

            19 -> {
                val cues = this.target as CueSet
                (o as PlayerEventListener).onCues(cues)
            }

            // Unlike kind 17, the metadata is read from the holder's state when invoke runs, not
            // captured at construction.
            20 -> {
                val playerHolder = this.target as PlayerHolder
                (o as PlayerEventListener).onMediaMetadataChanged(playerHolder.state.mediaDetails)
            }

            21 -> {
                val metadata = this.target as Metadata
                (o as PlayerEventListener).onMetadata(metadata)
            }

            22 -> {
                val deviceDetails = this.target as DeviceDetails
                (o as PlayerEventListener).onDeviceInfoChanged(deviceDetails)
            }

            else -> {
                val playbackDetails = this.target as PlaybackDetails
                val listener = o as PlaybackListener
                listener.onMediaMetadataChanged(playbackDetails)
            }
        }
    }

    /**
     * Reacts only to completion and ignores the task's outcome. Kind 14 uses trySetResult, so a
     * task source that is already complete is left as it is. For other kinds, cancel(false) does
     * not interrupt a run in progress.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            13 -> Logger2.log(this.target as Intent)
            14 -> (this.target as PendingTaskHolder).taskSource.trySetResult(null)
            else -> (this.target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onDatabaseReset() {
        (this.target as SessionImpressionPrefs).nukePrefs()
    }

    /**
     * Kind 0 hands the result and the target function to AndroidAppSetIdDataSource.a; any other
     * kind casts the result to AppSetIdInfo and passes it with target to c_2.a.
     */
    override fun onSuccess(o: Any?) {
        when (this.kind) {
            0 -> AndroidAppSetIdDataSource.a(o, this.target as Function1<Any?, Any?>)
            else -> c_2.a(this.target as c_2, o as AppSetIdInfo)
        }
    }

    /**
     * Kind 10 returns the Task produced by the target callable. Kind 11 runs the target and yields
     * an already completed Task with a null result. Any other kind unpacks a Bundle from the
     * finished task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            10 -> return (this.target as TaskCallable).call() as Task<*>

            11 -> {
                (this.target as Runnable).run()
                return Tasks.forResult(null)
            }

            else -> {
                // getResult with IOException::class rethrows an IOException held by a failed task
                // directly, instead of wrapping it.
                val result: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // The bundle is resolved in order: registration_id, else unregistered, else error.
                // For example, error = RST throws INSTANCE_ID_RESET, error = X throws
                // IOException("X"), and a bundle with none of these keys is logged and throws
                // SERVICE_NOT_AVAILABLE.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // The new Throwable is logged only to record the current stack trace next
                        // to the unexpected bundle.
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }

    /**
     * Kind 1 delegates to WebView.a with the target view. Any other kind applies the insets to the
     * target TitleBar and returns what remains for the children.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        when (this.kind) {
            1 -> return WebView.a(this.target as WebView, view, insets)

            else -> {
                val bar = this.target as TitleBar
                val impl = insets
                // The values read with the 519 mask are both logged and handed to the bar.
                val values = impl.getInsets(519)
                TitleBar.LOGGER.debug("title_bar_setOnApplyWindowInsetsListener, left: " + values.left + ", top: " + values.top
                        + ", right: " + values.right + ", bottom: " + values.bottom + ", context: " + view.context + ", view: "
                        + view)
                bar.applyInsets(values)
                val result: WindowInsetsState
                // From API 30 the returned insets are reduced by the bar's windowInsets on the
                // left, top and right, never on the bottom. Below API 30, inset(0, 0, 0, 0)
                // consumes nothing.
                if (Build.VERSION.SDK_INT >= 30) {
                    val padding = bar.windowInsets
                    result = impl.inset(padding.left, padding.top, padding.right, 0)
                } else {
                    result = impl.inset(0, 0, 0, 0)
                }
                return result
            }
        }
    }
}
