/*
 * Runs one of three suspending bodies, chosen by the constructor used: it sends an MRAID state
 * event to an app-info source, runs a media source with a wrapped callback, or finds a view and
 * plays its appear animation. Each constructor fixes variant and fills the shared owner, flag and
 * argument fields. create rebuilds a copy from those fields, and invoke starts that copy.
 * invokeSuspend branches on variant and then on label, which records the step reached so that a
 * resume carries on after the suspension point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import adelement.AdElementView
import android.view.View
import animation.AnimatorHolder
import animationconfig.AnimationParams
import animationconfig.AnimationTrigger
import animator.AnimationState
import animator.TagUtils
import appinfo.AppInfoSource
import callbacks.MediaSourceLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidStateEvent
import delegate.AdElementAnimationDelegate
import runnables.dispatch.DownloadManagerSpec
import java.util.AbstractMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.deeplink.TaggedHolder
import media.MediaSource

class AppearAnimationLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    // State machine position of the running body.
    var label: Int = 0

    // Selects which of the three coroutine bodies this instance runs.
    val variant: Int

    /**
     * The main object each body works on: a DownloadManagerSpec, MediaSource or AnimatorHolder,
     * depending on variant.
     */
    val owner: Any?

    val flag: Boolean

    /**
     * The second input: an MraidState, the callback function or the AdElementView, depending on
     * variant.
     */
    val argument: Any?

    constructor(
        spec: DownloadManagerSpec?,
        flag: Boolean,
        state: MraidState?,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        this.variant = 0
        this.owner = spec
        this.flag = flag
        this.argument = state
    }

    /**
     * This is variant 1, and this constructor takes the continuation first, so create must pass
     * its values in this order.
     */
    constructor(
        continuation: Continuation<Any?>?,
        function: Function1<*, *>?,
        source: MediaSource?,
        flag: Boolean,
    ) : super(2, continuation) {
        this.variant = 1
        this.owner = source
        this.flag = flag
        this.argument = function
    }

    constructor(
        holder: AnimatorHolder?,
        element: AdElementView?,
        flag: Boolean,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        this.variant = 2
        this.owner = holder
        this.argument = element
        this.flag = flag
    }

    /**
     * Ignores value and returns a new instance at label 0. It picks the constructor that matches
     * variant and casts owner and argument back to the types that constructor stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> AppearAnimationLambda(owner as DownloadManagerSpec?, flag, argument as MraidState?, continuation)
            1 -> AppearAnimationLambda(continuation, argument as Function1<*, *>?, owner as MediaSource?, flag)
            else -> AppearAnimationLambda(owner as AnimatorHolder?, argument as AdElementView?, flag, continuation)
        }
    }

    /**
     * Ignores scope. Each call runs a fresh copy from its first step by resuming it with a
     * successful Unit, so this instance's own label stays unchanged.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val continuation = completion as Continuation<*>
        return when (variant) {
            0 -> (create(scope, continuation) as AppearAnimationLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, continuation) as AppearAnimationLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as AppearAnimationLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // Rethrows any failure passed in before any work is done.
                        result.getOrThrow()
                        // Assumes the owner's state is an AppInfoSource; any other type throws
                        // ClassCastException.
                        val appInfo: AppInfoSource = (owner as DownloadManagerSpec).state as AppInfoSource
                        val event = MraidStateEvent(this.flag, this.argument as MraidState?)
                        // Set before the call so that a later resume lands in case 1 and does not
                        // run the update again.
                        this.label = 1
                        appInfo.update(null, event)
                        if (Unit == suspended) {
                            return suspended
                        }
                    }

                    // Resumed after update: this only rethrows a failure, and a success falls
                    // through to Unit.
                    1 -> result.getOrThrow()

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            1 -> {
                val suspended = COROUTINE_SUSPENDED
                var outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val mediaSource = owner as MediaSource
                        val flag = this.flag
                        // The callback carries the caller's function together with the same source
                        // and flag.
                        val callback = MediaSourceLambda(null, this.argument as Function1<*, *>, mediaSource, flag)
                        this.label = 1
                        // Whatever execute returns, including COROUTINE_SUSPENDED, becomes this
                        // body's return value.
                        outcome = mediaSource.execute(flag, callback, this)
                        if (outcome === suspended) {
                            outcome = suspended
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                        // Resumed after execute: the value it finally produced is returned, since
                        // any failure was already rethrown.
                        outcome = result.getOrNull()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }

            else -> {
                val suspended = COROUTINE_SUSPENDED
                val found: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animatorHolder = owner as AnimatorHolder
                        val adElementView = argument as AdElementView
                        this.label = 1
                        // For example, if findView suspends, label stays 1 and the later resume
                        // with Result.success(view) enters case 1 holding that view.
                        found = AnimatorHolder.findView(animatorHolder, adElementView, this)
                        if (found === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                        found = result.getOrNull()
                    }

                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null view skips the animation, and the body returns Unit with label still 1.
                val view = found as View?
                if (view != null) {
                    val adElementView = argument as AdElementView
                    val flag = this.flag
                    val animatorHolder = owner as AnimatorHolder
                    val trigger = AnimationTrigger.Appear
                    val params: AnimationParams = adElementView.animationParams
                    // The logger tag includes the params id, so log lines from different elements
                    // can be told apart.
                    val logger = TaggedHolder("AdElementAnimator (${params.id})", 6)
                    val attributes: AbstractMap<*, *> = params.attributes
                    val animationDelegate = AdElementAnimationDelegate(params, flag)
                    // Combines the tagged logger, the params' attributes and a delegate built from
                    // the params and this.flag.
                    val animationState = AnimationState(logger, TagUtils(attributes), animationDelegate)
                    val animationFlag = adElementView.animationFlag
                    this.label = 2
                    // The trigger is always Appear. The element's own animationFlag is passed
                    // here, while this.flag only reaches the delegate.
                    if (animatorHolder.animate(view, animationState, trigger, animationFlag, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
