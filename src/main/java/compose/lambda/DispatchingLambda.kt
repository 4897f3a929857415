/*
 * Runs one of many small handlers, chosen by caseIndex, casting the argument, target and payload
 * to the types that case expects. A mismatched pairing fails as a ClassCastException at the first
 * cast. Several effect-setup cases add or register something and return a ChildRecord tagged with
 * a number and the two captured values. Several completion handlers take a Throwable? and
 * unregister a callback or listener whatever the cause. The remaining cases place nodes, draw
 * paths, search focus, set lifecycle-bound content, trim text, route touches, provide ruler
 * values, or chain modifiers.
 */
package compose.lambda

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import channels.ChannelProducer
import com.facebook.login.LoginClient
import composable.ComposeLambdaHolder
import concurrency.CoroutineBuilders
import concurrency.DeferredResult
import concurrency.StartMode
import concurrency.TaskScope
import app.draw.DrawHelpers
import channel.EventChannelHolder
import channel.FlowEvent
import futures.AsyncResultHolder
import geometry.PackedIntMath
import graphics.BlockLayerModifier
import graphics.DrawPath
import graphics.PaintBrush
import graphics.PathOutline
import graphics.SimpleLayerModifier
import app.holder2.TaggedHolder
import insets.InsetsHolder
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import layout.InsetsRulerNode
import layout.LayoutModifiers
import layout.LayoutScope
import layout.PairedRulerEntry
import layout.PlaceableNode
import layout.RectRulers
import layout.RulerValueSet
import app.tabs.LayoutChangeListener
import mathutil.OffsetMath
import messaging.ChannelHelpers
import modifier.GraphicsParams
import modifier.UiModifier
import node.ModifierHost
import node.NodeDrawScope
import node.RulerScope
import platform.ChoreographerHolder
import platform.ComposeViewHolder
import platform.ConfigCallbacks
import platform.FocusSearchRequest
import platform.FrameCallback
import platform.FrameCallbackOwner
import platform.LifecycleState
import platform.MemoryCallbacks
import platform.NestedScrollHelper
import platform.ViewOwnerScope
import pointer.TouchDispatchState
import pointer.TouchDispatcher
import runtime.ComposeChecks
import runtime.ComposeScope
import runtime.MutableValueState
import runtime.ObservableState
import runtime.ValueState
import textutil.TextHelpers
import app.viewtree.ViewCompatHelper
import app.viewtree.ViewInsetsCompat

/**
 * A single-argument lambda shared by several call sites; [caseIndex] selects the behaviour,
 * [target] and [payload] are the captured values.
 */
class DispatchingLambda(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    // Argument order differs from the primary constructor: the owner comes first.
    constructor(
        owner: ViewOwnerTask,
        target: Any?,
        caseIndex: Int,
    ) : this(caseIndex, target, owner)

    /**
     * Every branch returns from inside the when. Any caseIndex outside 0 to 23 falls to the final
     * branch, which chains modifiers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when(caseIndex) {
            0 -> {
                val effect = p1 as ComposeScope

                // UNDISPATCHED starts the DispatcherTask on the calling thread until its first
                // suspension, inside the target scope. The scope argument p1 is not used.
                CoroutineBuilders.launch(
                    target as TaskScope,
                    null,
                    StartMode.UNDISPATCHED,
                    DispatcherTask(payload as ViewOwnerTask, null),
                    1,
                )

                return ComposeViewHolderResult()
            }

            1 -> {
                val effect = p1 as ComposeScope
                val childTokenLike = payload as ViewOwnerTask
                val aside = target as ViewOwnerTask

                // The target becomes a child of the payload task before the record tagged 0 pairs
                // the two.
                childTokenLike.children.add(aside)

                return ChildRecord(0, childTokenLike, aside)
            }

            2 -> {
                val effect = p1 as ComposeScope
                val childLike = payload as ViewOwnerTask
                val aside = target as ViewRecord

                // Unlike cases 1 and 3, nothing is added here; only the record tagged 1 is
                // returned.
                return ChildRecord(1, childLike, aside)
            }

            3 -> {
                val effect = p1 as ComposeScope
                val childLike = payload as ViewOwnerTask
                val aside = target as MeasureRecord

                // The measure record is appended to the payload's items, then paired in a record
                // tagged 2.
                childLike.items.add(aside)

                return ChildRecord(2, childLike, aside)
            }

            4 -> {
                val measureScope = p1 as LayoutScope
                val receiver = target as PlaceableNode
                val zIndex = (payload as GraphicsParams).zIndex

                val origin = 0L

                // Placement is begun on the scope before the node is placed.
                LayoutScope.beginPlacement(measureScope, receiver)

                // With origin 0, both packed halves are 0, so the sum is just the node's
                // apparentOffset, placed at the captured zIndex.
                receiver.placeAt(
                    PackedIntMath.add((origin and 0xffffffffL) or (origin shl 32), receiver.apparentOffset),
                    zIndex,
                    null,
                )

                return Unit
            }

            5 -> {
                val effect = p1 as ComposeScope
                val sample = target as Context
                val applicationContext = sample.applicationContext
                val payload = payload as ConfigCallbacks

                // Registration goes to the application context, not the captured context. The
                // record tagged 3 keeps the captured context and the callbacks.
                applicationContext.registerComponentCallbacks(payload)

                return ChildRecord(3, sample, payload)
            }

            6 -> {
                val effect = p1 as ComposeScope
                val sample = target as Context
                val applicationContext = sample.applicationContext
                val payload = payload as MemoryCallbacks

                // Same as case 5 for the memory callbacks, recorded under tag 4.
                applicationContext.registerComponentCallbacks(payload)

                return ChildRecord(4, sample, payload)
            }

            7 -> {
                val cause = p1 as Throwable?
                val lifecycleResult = target as FrameCallbackOwner
                val frameCallback = payload as FrameCallback

                with(lifecycleResult) {
                    // Removal holds the owner's lock, so it cannot interleave with other code that
                    // touches callbacks under the same lock. The cause is ignored, so normal
                    // completion and cancellation both remove the callback.
                    synchronized(lock) {
                        callbacks.remove(frameCallback)
                    }
                }

                return Unit
            }

            8 -> {
                val cause = p1 as Throwable?
                val lifecycleOwner = target as ChoreographerHolder
                val frameCallback = payload as FrameCallback

                // The frame callback is taken off the holder's choreographer whatever cause is
                // passed.
                lifecycleOwner.choreographer.removeFrameCallback(frameCallback)

                return Unit
            }

            9 -> {
                var view = p1 as View
                val trustedView = target as View

                // The search uses the starting view's nextFocusForwardId with direction 1.
                val forwardRequest = FocusSearchRequest(view.nextFocusForwardId, 1)

                var previousView: View? = null
                var nextFocus: View? = null

                // Search the subtree, climbing to the parent until the trusted view is reached.
                while (true) {
                    // previousView is the child just searched, passed along when the search
                    // restarts from its parent.
                    nextFocus = NestedScrollHelper.findView(view, forwardRequest, previousView)

                    // Climbing stops at the trusted view, or at a parent that is not a View,
                    // whichever comes first.
                    if (nextFocus == null && view !== trustedView) {
                        val parent = view.parent

                        if (parent != null && parent is View) {
                            previousView = view
                            view = parent
                            continue
                        }
                    }

                    break
                }

                // Succeeds only if the view found is the expected payload by identity. With a null
                // payload and nothing found, null === null gives true.
                return nextFocus === payload as View?
            }

            10 -> {
                val cell = p1 as ViewOwnerScope
                val payload = payload as Function2<Any?, Any?, Any?>
                val tokenish = target as LifecycleState

                // A disposed state ignores new content entirely.
                if (tokenish.disposed) {
                    return Unit
                }

                val registry = cell.lifecycleOwner.lifecycle

                // The content is stored before the lifecycle check, so it is kept even when no
                // composition happens now.
                tokenish.content = payload
                // On first use, the lifecycle is stored and tokenish is passed to registry.a.
                // Later calls compose only when registry.b().a(CREATED) holds.
                if (tokenish.lifecycle == null) {
                    tokenish.lifecycle = registry
                    registry.a(tokenish)
                } else if (registry.b().a(androidx.lifecycle.p_2.CREATED)) {
                    val composition = tokenish.composition
                    val holder = ComposeLambdaHolder(1330788943, ComposeViewHolder(tokenish, payload, 1), true)

                    // An inactive composition is activated here and composed with reuse enabled.
                    val activating = synchronized(composition.lock) {
                        val inactive = composition.state == 1
                        if (inactive) {
                            composition.state = 0
                        }
                        inactive
                    }

                    val state = composition.state
                    // Any state other than 0 after the flip stops here with a message chosen by
                    // the state value.
                    if (state != 0) {
                        ComposeChecks.throwIllegalState(
                            when (state) {
                                1 -> "The composition should be activated before setting content."
                                2 -> "A previous pausable composition for this composition was cancelled. This composition must be disposed."
                                3 -> "The composition is disposed"
                                else -> ""
                            }
                        )
                    }

                    if (activating) {
                        val composer = composition.composer
                        // Reuse flags must be set before composeInitial so the initial composition
                        // sees them. If the check below throws, the reset lines after it are not
                        // reached.
                        composer.reusingGroup = 100
                        composer.reusing = true
                        composition.parent.composeInitial(composition, holder)
                        // reusingGroup is expected to still be 100 and reuseForced false after
                        // composing. Either change raises the runtime error.
                        if (composer.reuseForced || composer.reusingGroup != 100) {
                            ComposeChecks.throwRuntimeError("Cannot disable reuse from root if it was caused by other groups")
                        }
                        composer.reusingGroup = -1
                        composer.reusing = false
                    } else {
                        composition.parent.composeInitial(composition, holder)
                    }
                }

                return Unit
            }

            11 -> {
                val scope = p1 as NodeDrawScope

                // Content is drawn first, so the outline path paints over it.
                scope.drawContent()

                val outline = target as PathOutline
                val brush = payload as PaintBrush

                DrawHelpers.drawPath(scope, outline.path, brush, 0.0f, null, 60)

                return Unit
            }

            12 -> {
                val scope = p1 as NodeDrawScope

                // Same order as case 11, but with a path captured directly rather than taken from
                // an outline.
                scope.drawContent()

                val path = target as DrawPath
                val brush = payload as PaintBrush

                DrawHelpers.drawPath(scope, path, brush, 0.0f, null, 60)

                return Unit
            }

            13 -> {
                val cause = p1 as Throwable?
                val holder = target as EventChannelHolder
                val flowEvent = payload as FlowEvent

                // The flow event is removed from the holder whatever cause is passed.
                holder.remove(flowEvent)

                return Unit
            }

            14 -> {
                val activityResult = p1 as ActivityResult

                val resultCode = activityResult.resultCode
                val data = activityResult.data

                // Only RESULT_OK is forwarded to the login client. Any other code, including
                // cancellation, finishes the payload activity instead.
                if(resultCode == Activity.RESULT_OK) {
                    val loginClient: LoginClient = (target as com.facebook.login.r_2)
                        .s()

                    com.facebook.p_2.a
                    com.facebook.internal.g_2.p()

                    // The request code comes from com.facebook.p_2.i, along with the original
                    // result code and data.
                    loginClient.onActivityResult(
                        com.facebook.p_2.i,
                        resultCode,
                        data,
                    )
                } else {
                    (payload as FragmentActivity).finish()
                }

                return Unit
            }

            15 -> {
                val branch = p1 as String?
                val file = target as File

                // A null branch never equals a file's name, so nothing is sent for it.
                if (branch == file.name) {
                    // sendBlocking holds the calling thread until the channel accepts Unit.
                    ChannelHelpers.sendBlocking(payload as ChannelProducer, Unit)
                }

                return Unit
            }

            16 -> {
                val composeScope = p1 as ComposeScope
                val holder = target as InsetsHolder
                val view = payload as View

                val compat = holder.insetsListener

                // The post-increment counts attaches. Only the first call (0 to 1) installs the
                // listener; later calls just raise the count.
                if (holder.attachCount++ == 0) {
                    ViewCompatHelper.registry
                    ViewInsetsCompat.setInsetsListener(view, compat)

                    // Insets are requested now only for a view already attached. The attach-state
                    // listener is also added so compat receives attach and detach events.
                    if(view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }

                    view.addOnAttachStateChangeListener(compat)
                    ViewCompatHelper.setInsetsAnimationCallback(view, compat)
                }

                // The record tagged 7 pairs the holder with the view it was attached to.
                return ChildRecord(7, holder, view)
            }

            17 -> {
                val receiver = p1 as LayoutScope
                val node = target as PlaceableNode
                val sizeModifier = payload as BlockLayerModifier

                // The node is placed with the layer block held by the modifier.
                LayoutScope.placeWithLayer(receiver, node, sizeModifier.layerBlock)

                return Unit
            }

            18 -> {
                val receiver = p1 as LayoutScope
                val node = target as PlaceableNode
                val paddingModifier = payload as SimpleLayerModifier

                // Same placement as case 17, using the other modifier type's layer block.
                LayoutScope.placeWithLayer(receiver, node, paddingModifier.layerBlock)

                return Unit
            }

            19 -> {
                val length = (p1 as Number).toInt()
                val message = payload as String
                val boolean = target as String

                return when {
                    length == 0 -> {
                        ""
                    }

                    // The length is compared with TextHelpers.lengthSum of the target's length, 1,
                    // and the message. Short lengths keep only the tail of the target.
                    length < TextHelpers.lengthSum(boolean.length, 1, message) -> {
                        // Reversing, taking, then reversing back keeps the last characters. For
                        // example, "abcdef" with length 4 gives "cdef", and length 10 is capped at
                        // 6, giving the whole string.
                        val substring = boolean.reversed().take(
                            length.coerceAtMost(boolean.length)
                        )

                        substring.reversed().toString()
                    }

                    else -> {
                        // When the length is large enough, the full text is built as message,
                        // colon, target.
                        TextHelpers.concat(message, ":", boolean)
                    }
                }
            }

            20 -> {
                val t = p1 as Throwable?
                val holder = target as AsyncResultHolder

                val deferred = payload

                // A null cause means the deferred completed normally, so getCompleted is only
                // reached on success.
                if (t != null) {
                    if (t is CancellationException) {
                        with(holder) {
                            cancelled = true

                            val current = waiter
                            // The waiter's delegate is cancelled with interruption allowed. Tag,
                            // waiter and cancellationFuture are cleared only when that cancel
                            // succeeds; cancelled is set either way.
                            if (current != null && current.delegate.cancel(true)) {
                                tag = null
                                waiter = null
                                cancellationFuture = null
                            }
                        }
                    } else {
                        // Any failure other than cancellation is stored as the holder's exception.
                        holder.setException(t)
                    }
                } else {
                    val waiterData = (deferred as DeferredResult).getCompleted()

                    holder.set(waiterData)
                }

                return Unit
            }

            21 -> {
                val t = p1 as Throwable?
                val lifecycleOwner = target as View
                val layoutChangeListener = payload as LayoutChangeListener

                // The listener is removed from the view whatever cause is passed.
                lifecycleOwner.removeOnLayoutChangeListener(layoutChangeListener)

                return Unit
            }

            22 -> {
                val motionEvent = p1 as MotionEvent
                val dispatcher = payload as TouchDispatcher

                when(motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN ->  {
                        val holder = target as TaggedHolder

                        val lambda = dispatcher.onTouchEvent

                        // takeIf yields Dispatching only when onTouchEvent returns true; otherwise
                        // the elvis falls back to NotDispatching. A non-Boolean result throws at
                        // the cast.
                        holder.dispatchState = TouchDispatchState.Dispatching.takeIf {
                            lambda.invoke(motionEvent) as Boolean
                        } ?: TouchDispatchState.NotDispatching
                    }

                    else -> {
                        val lambda = dispatcher.onTouchEvent

                        // Events other than ACTION_DOWN are forwarded, but the result is dropped
                        // and the dispatch state is left unchanged.
                        lambda.invoke(motionEvent)
                    }
                }

                return Unit
            }

            23 -> {
                val receiver = p1 as RulerScope
                val rulerNode = target as InsetsRulerNode

                // Nothing is provided and the scope is not marked active until the insets state
                // holds at least one ruler entry.
                if (rulerNode.insetsState.rulerValues.entryCount() > 0) {
                    receiver.active = true

                    val node = receiver.node
                    val coordinates = node.coordinates()

                    // The stored position is still unset: take it from the coordinates.
                    if (PackedIntMath.isEqual(receiver.position, 9223372034707292159L)) {
                        receiver.position = OffsetMath.round(coordinates.localToRoot(0L))
                        receiver.size = coordinates.size()
                    }

                    // The owner's rect tracker is refreshed before the size is read for the
                    // rulers.
                    node.requireOwner().rectTracker.refresh()

                    val packedSize = coordinates.size()
                    val valueMap = (payload as LayoutModifiers).valueMap
                    // The size is packed as width in the high 32 bits and height in the low 32.
                    // For example, (100 shl 32) or 50 gives width 100 and height 50.
                    val width = (packedSize shr 32).toInt()
                    val height = (packedSize and 0xffffffffL).toInt()

                    for (entry in androidx.compose.ui.layout.b_2.b) {
                        // The !! requires every listed entry to be present in valueMap; a missing
                        // one throws.
                        val values = valueMap.get(entry)!! as RulerValueSet
                        val pair = entry as PairedRulerEntry

                        androidx.compose.ui.layout.b_2.a(receiver, pair.startRuler, values.startValue, width, height)
                        // Start and end values are always provided. Source and target values are
                        // provided only while the animating state is true.
                        if ((values.animating as ObservableState).value as Boolean) {
                            androidx.compose.ui.layout.b_2.a(receiver, values.sourceRuler, values.sourceValue, width, height)
                            androidx.compose.ui.layout.b_2.a(receiver, values.targetRuler, values.targetValue, width, height)
                        }
                        androidx.compose.ui.layout.b_2.a(receiver, pair.endRuler, values.endValue, width, height)
                    }

                    if (rulerNode.insetsState.cutoutRects.isNotEmpty()) {
                        val rects = rulerNode.insetsState.cutoutRects
                        val content = rects.content
                        val count = rects.size

                        // Rulers are read from cutoutRulers at the same index as each rect, so
                        // that list must have at least as many entries as cutoutRects.
                        for (index in 0 until count) {
                            val state: ValueState = content[index] as MutableValueState
                            val rulers = rulerNode.insetsState.cutoutRulers.get(index) as RectRulers
                            val rect = state.value as Rect

                            receiver.provideValue(rulers.left(), rect.left)
                            receiver.provideValue(rulers.top(), rect.top)
                            receiver.provideValue(rulers.right(), rect.right)
                            receiver.provideValue(rulers.bottom(), rect.bottom)
                        }
                    }
                }

                return Unit
            }

            else -> {
                val modifier = p1 as UiModifier
                val host = target as ModifierHost

                // The payload modifier is chained after the incoming one, and the combined result
                // replaces the host's modifier.
                host.setModifier(
                    modifier.then(payload as UiModifier)
                )

                return Unit
            }
        }
    }
}
