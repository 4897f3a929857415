/*
 * Runs one of many unrelated deferred actions, chosen by type, on target cast to the class that
 * branch expects; a mismatched target fails with ClassCastException when run. Some branches repost
 * this same instance after a delay, so one object drives a repeating tick with target and type
 * unchanged.
 */
package androidx.lifecycle

import adwidget.FadeControl
import adwidget.ProgressTicker
import adwidget.ViewCleaner
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.bumptech.glide.q_2
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.iab.omid.library.appodeal.Omid
import com.iab.omid.library.appodeal.adsession.Partner
import com.mbridge.msdk.nativex.view.RollingBCView
import com.cytevel.ui.view.FastForwardAnimation
import common.Logger
import common.TaskRunner
import connection.ConnectionCallback
import connection.ConnectionManager
import connection.ConnectionTask
import countdown.CountdownView
import deferred.DeferredCall
import delivery.SignalReceiver
import diagnostics.ErrorDetails
import drag.DragHelper
import drawing.InvalidationScheduler
import errors.RequestErrors
import highlight.HighlightAnimator
import highlight.HighlightEndListener
import highlight.HighlightSweepListener
import highlight.HighlightUpdateListener
import ignite.IgniteServiceConnection
import imaging.ImageApplyTask
import io.bidmachine.AdRequest
import io.bidmachine.TrackEventType
import io.bidmachine.p2_2
import io.bidmachine.q2_2
import io.bidmachine.u1_2
import loading.LoaderOwner
import logging.IgniteLog
import measurement.OmidState
import menu.DispatchingMenu
import mraid.MraidPresenter
import mraid.MraidViewState
import platform.ComposeHostView
import playback.StateApplier
import references.ReferenceCleaner
import refresh.RefreshScheduler
import reporting.ErrorEvent
import reporting.ErrorReason
import reporting.ErrorReporter
import scheduling.UpdateScheduler
import signals.StateSignal
import toolbar.ToolbarMenuPresenter
import tracking.TrackedReference
import viewutil.ViewAttacher
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** Runnable that performs one of several deferred actions on [target], selected by [type]. */
class c0_2(
    val target: Any?,
    val type: Int,
) : Runnable {
    override fun run() {
        // Types 0 to 28 each have a branch; any other value, negative ones included, reaches the
        // final SignalReceiver branch.
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as LiveData<Any?>
                // Reading mPendingData and resetting it to NOT_SET happen in one locked section.
                // setValue is then called outside the lock with the value taken.
                val newValue = synchronized(liveData.mDataLock) {
                    val pending = liveData.mPendingData
                    liveData.mPendingData = LiveData.NOT_SET
                    pending
                }
                liveData.setValue(newValue)
            }
            1 -> {
                val rollingView = target as RollingBCView
                rollingView.setScrollState(0)
                rollingView.populate()
            }
            2 -> {
                val animation = target as FastForwardAnimation
                // Swaps which arrow is bright: with firstArrow at 1.0 it drops to 0.25 and
                // secondArrow rises to 1.0, and the next run reverses that.
                if (animation.firstArrow.alpha.compareTo(1.0f) == 0) {
                    animation.firstArrow.alpha = 0.25f
                    animation.secondArrow.alpha = 1.0f
                } else {
                    animation.firstArrow.alpha = 1.0f
                    animation.secondArrow.alpha = 0.25f
                }
                // Reposts itself every 200 ms with no stop condition here; it ends only when
                // removed from host's queue.
                animation.host.postDelayed(this, 200L)
            }
            3 -> {
                val hostView = target as ComposeHostView
                // Removes any queued copy of this runnable first, so a pending copy does not
                // trigger a second resend.
                hostView.removeCallbacks(this)
                val lastEvent = hostView.lastMotionEvent
                if (lastEvent != null) {
                    val isMouse = lastEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = lastEvent.actionMasked
                    // Resend the last event unless the pointer has already been released or left.
                    val shouldResend = if (isMouse) {
                        action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP
                    } else {
                        action != MotionEvent.ACTION_UP
                    }
                    if (shouldResend) {
                        // Hover actions replay as HOVER_MOVE and all others as MOVE, so a stored
                        // ACTION_DOWN is resent as ACTION_MOVE.
                        val resendAction =
                            if (action != MotionEvent.ACTION_HOVER_MOVE && action != MotionEvent.ACTION_HOVER_ENTER) {
                                MotionEvent.ACTION_MOVE
                            } else {
                                MotionEvent.ACTION_HOVER_MOVE
                            }
                        hostView.sendSimulatedEvent(lastEvent, resendAction, hostView.lastEventTime, false)
                    }
                }
            }
            4 -> {
                val manager = target as ConnectionManager
                // The pending connection becomes active and the pending slot is cleared before the
                // open callback is posted.
                manager.activeConnection = manager.pendingConnection
                manager.pendingConnection = null
                val callback = ConnectionCallback(manager, 1)
                manager.post(ConnectionTask(manager, callback, 2), "fireOpenConnection")
            }
            5 -> {
                (target as DragHelper).setDragState(0)
            }
            6 -> {
                val requestManager = target as q_2
                requestManager.d.a(requestManager)
            }
            7 -> {
                val mediaView = target as MediaView
                // Rebuilds the media view's API from scratch. Old children and the component API
                // are dropped, and a new API comes from the loader for the view's context. It is
                // then attached and initialized with the stored constructor params.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.context)
                    .createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            // A null PendingResult is allowed and simply skipped.
            8 -> {
                (target as BroadcastReceiver.PendingResult?)?.finish()
            }
            9 -> {
                val presenter = target as MraidPresenter
                val container = presenter.container
                val viewState = container.mraidViewState
                // Close handling depends on view state. RESIZED puts the web view back into the
                // container. EXPANDED tears down the expanded layout and collapses. Any other
                // state hides only if the container allows it, so DEFAULT with a non-hideable
                // container does nothing.
                if (viewState == MraidViewState.RESIZED) {
                    ViewAttacher.attach(container, container.webViewHolder.webView, null)
                    container.setViewState(MraidViewState.DEFAULT)
                } else if (viewState == MraidViewState.EXPANDED) {
                    val expandedLayout = presenter.expandedLayout
                    if (expandedLayout != null) {
                        expandedLayout.removeAllViews()
                        ViewCleaner.detach(expandedLayout)
                    }
                    presenter.expandedLayout = null
                    val activity = presenter.findActivity()
                    if (activity != null) {
                        // The saved orientation is restored once and then cleared, so a later
                        // collapse leaves the activity's orientation alone.
                        val orientation = presenter.originalOrientation
                        if (orientation != null) {
                            activity.requestedOrientation = orientation
                            presenter.originalOrientation = null
                        }
                    }
                    container.collapse()
                } else if (container.isHideable()) {
                    container.setViewState(MraidViewState.HIDDEN)
                    // The listener is told only after the state is already HIDDEN.
                    presenter.listener?.onHidden(presenter)
                }
            }
            10 -> {
                UpdateScheduler.tick(target as UpdateScheduler)
            }
            11 -> {
                val scheduler = target as InvalidationScheduler
                // Clears the pending flag before posting the invalidate; a null targetView skips
                // only the invalidate.
                scheduler.invalidatePending = false
                scheduler.targetView?.postInvalidate()
            }
            12 -> {
                val cleaner = target as ReferenceCleaner
                // This run returns only when its thread is interrupted. It blocks on the reference
                // queue and cleans each reference removed from it, so it needs a thread of its own.
                while (true) {
                    try {
                        while (true) {
                            // remove blocks until a reference is enqueued; the outer loop never
                            // repeats, since the inner one is left only through interruption.
                            cleaner.cleanUp((cleaner.queue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        // Catching InterruptedException clears the thread's interrupt status, so
                        // it is set again before returning.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            13 -> {
                val fadeControl = target as FadeControl
                // The scheduled flag is cleared even when no fade runs because view or anchor is
                // null.
                fadeControl.fadeScheduled = false
                val view = fadeControl.view
                if (view != null && fadeControl.anchor != null) {
                    // Fades the view to transparent over 400 ms on a hardware layer, with
                    // fadeOutListener attached.
                    view.animate().alpha(0.0f).setDuration(400L).setListener(fadeControl.fadeOutListener).withLayer()
                }
            }
            14 -> {
                val ticker = target as ProgressTicker
                val callback = ticker.callback
                var elapsed = ticker.elapsedMillis
                val view = ticker.view
                // Time advances by 16 ms per run only while the view is shown; a hidden view keeps
                // rescheduling without progress.
                if (view.isShown) {
                    elapsed = Math.min(ticker.durationMillis, elapsed + 16L)
                    ticker.elapsedMillis = elapsed
                    val duration = ticker.durationMillis
                    // Worked example: duration 5000 and elapsed 4990 give elapsed = min(5000,
                    // 5006) = 5000, percent 100.0, elapsedSeconds 5 and totalSeconds 5. The check
                    // below then completes the tick.
                    val percent = elapsed * 100.0f / duration
                    val totalSeconds = (duration / 1000L).toInt()
                    val elapsedSeconds = (elapsed / 1000L).toInt()
                    (callback.owner as MraidPresenter).fadeControl?.setProgress(percent, elapsedSeconds, totalSeconds)
                }
                if (elapsed >= ticker.durationMillis) {
                    val presenter = callback.owner as MraidPresenter
                    presenter.fadeControl?.complete()
                    // Closes on its own only if the container is still open, the presenter is
                    // skippable and skipDelay is positive.
                    if (!presenter.container.closed.get() && presenter.skippable && presenter.skipDelay > 0.0f) {
                        presenter.close()
                    }
                } else {
                    // Until elapsed reaches the duration, the tick reposts itself on the view
                    // every 16 ms.
                    view.postDelayed(this, 16L)
                }
            }
            15 -> {
                val task = target as ImageApplyTask
                // The view is held weakly; a collected view and a null drawable both end in the
                // same warning.
                val imageView = (task.imageViewRef as WeakReference<*>).get() as ImageView?
                if (imageView != null) {
                    val drawable = task.drawable as BitmapDrawable?
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                        return
                    }
                }
                Logger.warn("Target ImageView or Bitmap is invalid")
            }
            16 -> {
                val highlighter = target as HighlightAnimator
                // Does nothing while disabled, leaving any running animation untouched.
                if (highlighter.enabled) {
                    val running = highlighter.animator
                    if (running != null) {
                        // Listeners are removed before cancel, so the old set's end listener does
                        // not run for the cancelled animation.
                        running.removeAllListeners()
                        running.cancel()
                        highlighter.animator = null
                    }
                    // Alphas are reset to content fully visible and overlay hidden before the new
                    // sequence starts.
                    highlighter.contentView.alpha = 1.0f
                    highlighter.overlayView.alpha = 0.0f
                    val fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f)
                    fadeIn.duration = 400L
                    fadeIn.addUpdateListener(HighlightUpdateListener(highlighter, 0))
                    val alphaRamp = ValueAnimator.ofInt(0, 255)
                    alphaRamp.duration = 250L
                    alphaRamp.addUpdateListener(HighlightUpdateListener(highlighter, 1))
                    alphaRamp.addListener(HighlightEndListener(highlighter, 0))
                    val sweep = ValueAnimator.ofFloat(0.0f, 1.0f)
                    sweep.duration = 1000L
                    sweep.interpolator = DecelerateInterpolator(2.0f)
                    sweep.addUpdateListener(HighlightSweepListener(highlighter))
                    val animatorSet = AnimatorSet()
                    highlighter.animator = animatorSet
                    // Runs in sequence: alpha ramp 0 to 255 over 250 ms, fade 0 to 1 over 400 ms,
                    // then a decelerating sweep over 1000 ms, 1650 ms in all.
                    animatorSet.playSequentially(alphaRamp, fadeIn, sweep)
                    animatorSet.addListener(HighlightEndListener(highlighter, 1))
                    animatorSet.start()
                }
            }
            17 -> {
                val applier = target as StateApplier
                applier.applyState(applier.pendingState)
            }
            18 -> {
                val cache = u1_2.a()
                val adRequest = target as AdRequest
                // A non-null result from e for the request's parameters is processed as success.
                // Otherwise the request fails with NO_RESPONSE and is cancelled.
                val response = cache.e(adRequest.adRequestParameters)
                if (response != null) {
                    adRequest.processApiRequestSuccess(response)
                } else {
                    adRequest.processApiRequestFail(RequestErrors.NO_RESPONSE, false)
                    adRequest.cancel()
                }
            }
            19 -> {
                // The controller may have been collected, in which case nothing is started.
                val initController = (target as WeakReference<*>).get() as q2_2?
                if (initController != null) {
                    initController.c.eventStart(TrackEventType.InitLoading, null)
                    TaskRunner.execute(p2_2(initController))
                }
            }
            20 -> {
                (target as DeferredCall).action.execute()
            }
            21 -> {
                val endIconView = (target as TextInputLayout).d.h
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }
            22 -> {
                val countdownView = target as CountdownView
                val state = countdownView.state
                // With no progressControl the branch does nothing and does not repost, so the
                // countdown stops.
                if (countdownView.progressControl != null) {
                    var elapsed = state.elapsedMillis
                    if (countdownView.isShown) {
                        elapsed += 50L
                        state.elapsedMillis = elapsed
                        val control = countdownView.progressControl!!
                        val duration = state.durationMillis
                        // Uses integer percent and rounded-up seconds left: duration 3000 and
                        // elapsed 1550 give 100 * 1550 / 3000 = 51 and ceil(1450 / 1000.0) = 2.
                        control.setCountdown(
                            (100L * elapsed / duration).toInt(),
                            Math.ceil((duration - elapsed) / 1000.0).toInt()
                        )
                    }
                    if (elapsed >= state.durationMillis) {
                        countdownView.finish()
                        // finish runs on every completion, but the listener hears of it only when
                        // closeDelay is positive.
                        if (state.closeDelay > 0.0f) {
                            countdownView.listener?.onCountdownFinished()
                        }
                    } else {
                        countdownView.postDelayed(this, 50L)
                    }
                }
            }
            23 -> {
                (target as LoaderOwner).onLoaderReleased()
            }
            24 -> {
                val presenter = target as ToolbarMenuPresenter
                val callback = presenter.windowCallback
                val menu = presenter.obtainMenu()
                val dispatchingMenu = menu as? DispatchingMenu
                // Item-change dispatch is paused during the rebuild and resumed in finally, even
                // if a callback throws. Menus that are not DispatchingMenu skip both steps.
                dispatchingMenu?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // onPreparePanel is asked only if onCreatePanelMenu returned true; a false
                    // from either leaves the menu empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    dispatchingMenu?.startDispatchingItemsChanged()
                }
            }
            25 -> {
                val scheduler = target as RefreshScheduler
                // Clears the pending flag before calling refresh rather than after it.
                scheduler.refreshPending = false
                scheduler.refresh()
            }
            26 -> {
                val connection = target as IgniteServiceConnection
                // Binding happens under connection.lock, with connection as its ServiceConnection;
                // with a null context nothing is bound.
                synchronized(connection.lock) {
                    val intent = Intent()
                    intent.setClassName(connection.servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    val context = connection.context
                    if (context != null) {
                        try {
                            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                        } catch (e: Throwable) {
                            IgniteLog.instance.logger?.e("Failed to bind IgniteRemoteService", e)
                            val message = e.message
                            // Every bind failure is logged, but one whose message mentions too
                            // many bind requests is not reported as an error event.
                            if (message == null || !message.contains("Too many bind requests")) {
                                ErrorReporter.report(
                                    ErrorEvent.ONE_DT_GENERAL_ERROR,
                                    ErrorDetails.create(e, ErrorReason.IGNITE_SERVICE_UNAVAILABLE)
                                )
                            }
                        }
                    }
                }
            }
            27 -> {
                val trace = target as AppStartTrace
                if (trace.j == null) {
                    trace.k = Timer()
                }
            }
            28 -> {
                try {
                    // Activation runs only if OMID is not already active. Any throwable is logged,
                    // and one thrown before the flag is set leaves activated false.
                    if (!Omid.isActive()) {
                        Omid.activate(target as Context?)
                        Omid.updateLastActivity()
                        OmidState.partner = Partner.createPartner("Appodeal", "1.6.3")
                        OmidState.activated.set(true)
                    }
                } catch (e: Throwable) {
                    Logger.error(e)
                }
            }
            else -> {
                (target as SignalReceiver).receive(StateSignal(0))
            }
        }
    }

    /**
     * Wraps the controller in a WeakReference and selects type 19, so this runnable does not keep
     * the controller reachable.
     */
    constructor(initController: q2_2) : this(
        target = WeakReference(initController),
        type = 19,
    )
}
