/*
 * Routes callbacks from four unrelated sources through one object: media period error checks, ad
 * phase load results for an ads manager, audio sink errors, and results of loading recommendations
 * for the exit-confirmation dialog. A loaded phase finishes the manager only once every phase
 * controller reports c(). A failed phase is removed, and then either a load failure is reported, a
 * shown ad is failed, or the manager and its ad instance are marked expired once. Loaded
 * recommendations refill the dialog's adapter and let a running refresh spin come to rest.
 */
package ads6

import adcommon.ErrorResult
import adinstance.AdExpiredTask
import adinstance.AdInstance
import adstate.ExpireReason
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.animation.LinearInterpolator
import audio.AudioRenderer as CodecAudioRenderer
import audio.PlayerErrorRunnable
import com.telterel.presenters.DramaExitConfirmationPresenter
import app.drama.feed.DramaExitConfirmationDialogFragment
import app.drama.feed.PagerUpdateRunnable
import contract.ExitView as ExitConfirmationView
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import app.logging.ArrayHelper
import playback.ErrorThrower
import playerutil.Preconditions2
import app.drama2.ExitRecommendationListener
import source.StreamingPeriod
import tasks.MainDispatcher
import tasks.TaskUtils

// Shared callback: each member casts the wrapped object to the type it serves
// (ads manager, exit-confirmation presenter, audio renderer or media period).
class PhaseListener(adsManagerRunnable: Any?) : AdStreamListener, ErrorThrower,
    ExitRecommendationListener {
    /**
     * Set once in init; a method whose cast does not match the wrapped object throws
     * ClassCastException.
     */
    val controller: Any?

    override fun maybeThrowError() {
        val period = controller as StreamingPeriod
        // The loader's own error check runs first; only if it returns normally is the period's
        // stored error rethrown.
        period.loader.maybeThrowError()
        val error = period.error
        if (error != null) {
            throw error
        }
    }

    override fun onAdPhaseLoaded(phase: AdEventHandler?) {
        val manager = controller as AdsManagerRunnable
        ArrayHelper.log(manager.tag, "onAdPhaseLoaded (%s)", false, phase)
        val iterator = manager.phases.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next() as AdEventHandler
            // The first phase whose controller.c() is false ends the method, so finish and notify
            // run only after every phase passes; an empty phase list finishes at once.
            if (!item.controller.c()) {
                return
            }
        }
        manager.finish()
        if (manager.state.d(true)) {
            manager.multiMode.notifyAdLoaded(manager)
        }
    }

    override fun onAdPhaseFailToLoad(phase: AdEventHandler?, error: ErrorResult?) {
        val manager = controller as AdsManagerRunnable
        val multiMode = manager.multiMode
        ArrayHelper.log(manager.tag, "onAdPhaseFailToLoad (%s) - %s", true, phase, error)
        ArrayHelper.log(manager.tag, "removeAndDestroyAdPhaseController (%s)", false, phase)
        // The posted kind-2 task removes the phase from manager.phases, while removeController
        // runs right away.
        TaskUtils.post(phase, AdPhaseTask(manager, 2))
        manager.removeController(phase)
        val state = manager.state
        // When state.c() is false, the failure is reported to multiMode only if state.d(false)
        // returns true.
        if (!state.c()) {
            if (!state.d(false)) {
                return
            }
            multiMode.notifyAdFailToLoad(manager, error)
            return
        }
        // With the state.d flag set, the error is wrapped with the cache type and handed to a
        // kind-3 task, which fails the ad instance, and the manager is disposed.
        if ((state.d as AtomicBoolean).get()) {
            TaskUtils.post(
                ErrorResult(
                    "Fail to load after show (CacheType - " + manager.cache.type + ") - " + error
                ),
                AdPhaseTask(manager, phase)
            )
            manager.dispose()
            return
        }
        // compareAndSet makes expiry one-shot: a later failure that finds m already set returns
        // here without touching the ad instance.
        if ((state.m as AtomicBoolean).compareAndSet(false, true)) {
            state.a(ExpireReason.Expired)
        } else {
            return
        }
        // The instance is held weakly; if it was collected, the manager stays expired but no
        // expiry notice is posted.
        val inst = (multiMode.instanceRef as WeakReference<*>).get() as AdInstance?
        if (inst != null) {
            val innerState = inst.state
            // The same one-shot guard on the instance's own flag posts AdExpiredTask at most once
            // per instance.
            if ((innerState.m as AtomicBoolean).compareAndSet(false, true)) {
                innerState.a(ExpireReason.Expired)
            } else {
                return
            }
            ArrayHelper.log(inst.tag, "notifyAdExpired", false)
            MainDispatcher.post(AdExpiredTask(inst, 0))
        }
    }

    fun onAudioSinkError(e: Exception) {
        Preconditions2.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (controller as CodecAudioRenderer).eventDispatcher
        // Without a handler the error is only logged and never dispatched.
        val eventHandler = eventDispatcher.handler as Handler?
        eventHandler?.post(PlayerErrorRunnable(eventDispatcher, e, 8))
    }

    override fun onLoaded(summaries: java.util.ArrayList<*>) {
        // Results are dropped when there is no view or it has no context.
        val v = (controller as DramaExitConfirmationPresenter).view as ExitConfirmationView?
        if (v != null && v.getContext() != null) {
            DramaExitConfirmationPresenter.logger.debug("loadRecommendedDramas > loaded, size=" + summaries.size)
            val frag = v as DramaExitConfirmationDialogFragment
            val adapter = frag.adapter
            adapter.dramas = summaries
            adapter.notifyDataSetChanged()
            frag.isActive = true
            frag.contentPager.post(PagerUpdateRunnable(frag, 0))
            val animator = frag.animator
            if (animator != null && animator.isRunning()) {
                animator.cancel()
                val current = frag.refreshIcon.rotation
                // Finish the spin at the next full turn.
                val endValue = ((current / 360.0f).toInt() + 1) * 360.0f
                val objectAnimator = ObjectAnimator.ofFloat(
                    frag.refreshIcon, "rotation", *floatArrayOf(
                        current,
                        endValue
                    )
                )
                // The rate is one full turn per second: 450 to 720 is 270 degrees, taking 750 ms.
                objectAnimator.duration = ((endValue - current) * 1000.0f / 360.0f).toLong()
                objectAnimator.interpolator = LinearInterpolator()
                objectAnimator.start()
            }
        }
    }

    override fun onEmpty() {
        // Only logged; the dialog keeps its current content.
        DramaExitConfirmationPresenter.logger.error("loadRecommendedDramas > failed", null)
    }

    init {
        controller = adsManagerRunnable
    }
}
