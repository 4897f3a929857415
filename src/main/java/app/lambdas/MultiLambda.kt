/*
 * Packs many small single-argument callbacks into one class: each instance keeps a case number and
 * up to two captured values, and invoke casts its input and captures to the types that case
 * expects, then runs that case's body. Effect cases register a client, callback or listener and
 * return a DisposeResult with its own code plus the same objects, so the pair can be found again
 * later. Completion cases take a possibly null Throwable and remove a waiter or listener.
 * Placement, drawing, touch, measurement and string cases act directly on their input, and a
 * mismatched capture type fails with ClassCastException at its first cast.
 */
package app.lambdas

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.channels.Waiter
import app.composing.KeyedLambda
import app.config.ConfigListener
import app.config.ListenerRegistry
import app.coroutines.AsyncResult
import app.coroutines.CoroutineHandle
import app.coroutines.CoroutineLauncher
import app.coroutines.StartMode
import app.drawing.ShapeDrawing
import app.futures.FutureBridge
import app.graphics.LayerSettings
import app.graphics.Measurement
import app.input.TouchDispatch
import app.input.TouchState
import app.insets.InsetsHolder
import app.layout.DrawNode
import app.layout.NodeHost
import app.layout.NodeState
import app.layout.PlacingScope
import app.layout.RectHolder
import app.layout.Slot
import app.layout.SlotKey
import app.layoutwatch.LayoutWatcher
import app.node.BoundsReceiver
import app.node.DrawingScope
import app.node.ValueCollector
import app.platform.CallbackSet
import app.platform.ChoreographerHolder
import app.platform.ComponentRegistrar
import app.platform.ConfigurationCallbacks
import app.platform.ContentHolder
import app.platform.ContentSetter
import app.platform.FocusDirection
import app.platform.FrameWaiter
import app.platform.OwnerScope
import app.platform.ViewSearch
import app.runtime.ComposeErrors
import app.runtime.DerivedValue
import app.runtime.EffectScope
import app.runtime.StateCell
import app.runtime.ValueSource
import app.shapes.FillStyle
import app.shapes.ImageRef
import app.shapes.ImageSource
import app.shapes.Layer
import app.shapes.LayerProps
import app.strings.Concat
import app.text.LengthMath
import app.threading.WorkIdParser
import app.touch.PlayerHolder
import app.viewcompat.InsetsCompat
import app.viewcompat.ViewTags
import com.facebook.login.LoginClient
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Single-argument lambda whose body is selected by caseIndex, with up to two captured values.
class MultiLambda(val caseIndex: Int, val capturedFirst: Any?, val capturedSecond: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The argument order differs from the primary constructor: the owner becomes capturedSecond
     * and the index comes last, so cases that read capturedSecond as a ChannelOwner receive this
     * owner.
     */
    constructor(owner: ChannelOwner, first: Any?, index: Int) : this(index, first, owner)

    /**
     * All casts are unchecked, and any case number not listed, including those above 23, falls
     * into the string branch at the end.
     */
    override fun invoke(input: Any?): Any? = when (caseIndex) {
        0 -> {
            val producer = input as EffectScope
            // StartMode.UNDISPATCHED is passed with a FrameHolder wrapping the captured
            // ChannelOwner; this effect returns a fresh StartResult rather than a DisposeResult.
            CoroutineLauncher.launch(capturedFirst as CoroutineHandle, null, StartMode.UNDISPATCHED, FrameHolder(capturedSecond as ChannelOwner, null), 1)
            StartResult()
        }
        1 -> { val producer = input as EffectScope; val chanOwner = capturedSecond as ChannelOwner
            val client = capturedFirst as ChannelOwner
            // The client is added to pending before the DisposeResult is built, and code 0 with
            // the same owner and client identifies exactly what was added.
            chanOwner.pending.add(client); DisposeResult(0, chanOwner, client) }
        2 -> { val producer = input as EffectScope; val chanOwner = capturedSecond as ChannelOwner
            // Unlike cases 1 and 3, nothing is registered here; only a DisposeResult with code 1
            // is returned.
            DisposeResult(1, chanOwner, capturedFirst as ClientRef) }
        3 -> { val producer = input as EffectScope; val chanOwner = capturedSecond as ChannelOwner
            val listener = capturedFirst as ListenerRef
            // Same pattern as case 1, but the listener goes into callbacks and the code is 2.
            chanOwner.callbacks.add(listener); DisposeResult(2, chanOwner, listener) }
        4 -> { val node = input as PlacingScope; val drawingPattern = capturedFirst as DrawNode
            val drawPattern = (capturedSecond as LayerSettings).zIndex
            val origin = 0L
            // The node is tracked by the placing scope before it is placed.
            PlacingScope.track(node, drawingPattern)
            // The origin is zero, so packing it with x in the high 32 bits and y in the low 32
            // gives 0, and the offset passed to placeAt depends only on offsetShift; the layer's
            // zIndex is passed alongside.
            drawingPattern.placeAt(PackedOffsets.add(origin and 0xffffffffL or (origin shl 32), drawingPattern.offsetShift), drawPattern, null)
            Unit }
        5 -> { val producer = input as EffectScope; val context = capturedFirst as Context
            val appContext = context.applicationContext
            val registrar = capturedSecond as ComponentRegistrar
            // Registration goes to the application context rather than the captured context, while
            // DisposeResult code 3 keeps the original context and registrar.
            appContext.registerComponentCallbacks(registrar); DisposeResult(3, context, registrar) }
        6 -> { val producer = input as EffectScope; val context = capturedFirst as Context
            val appContext = context.applicationContext
            val componentCallbacks = capturedSecond as ConfigurationCallbacks
            // Same as case 5 but for ConfigurationCallbacks, returned under code 4.
            appContext.registerComponentCallbacks(componentCallbacks); DisposeResult(4, context, componentCallbacks) }
        7 -> { val handle = input as Throwable?; val callbackflow = capturedFirst as CallbackSet
            val waiter = capturedSecond as FrameWaiter
            // Holding callbackflow.lock serializes this removal with other access to callbacks
            // guarded by that lock; the Throwable is ignored, so removal happens on success and
            // failure alike.
            synchronized(callbackflow.lock) { callbackflow.callbacks.remove(waiter) }
            Unit }
        8 -> { val handle = input as Throwable?; val owner = capturedFirst as ChoreographerHolder
            // The frame callback is removed from the captured Choreographer whatever the
            // completion cause.
            owner.choreographer.removeFrameCallback(capturedSecond as FrameWaiter); Unit }
        // Searches upwards from the input view for the view matching its next-forward-focus id
        9 -> { var v = input as View; val view = capturedFirst as View?
            val focusBase = v.nextFocusForwardId
            // The search key is the input view's own next-forward-focus id.
            val onFound = FocusDirection(focusBase, 1)
            var skipped: View? = null
            var found: View? = null
            while (true) {
                // skipped holds the child just climbed out of, and is null on the first round.
                val nextFound = ViewSearch.find(v, onFound, skipped)
                // Climbing stops when a match is found, when v reaches the captured boundary view,
                // or when the parent is not a View such as the view root; in the last two cases
                // found stays null.
                if (nextFound == null && v !== view) {
                    val parent = v.parent
                    if (parent != null && parent is View) {
                        skipped = v
                        v = parent
                        continue
                    }
                } else {
                    found = nextFound
                }
                break
            }
            // The result is true only when the match is the very view captured second; with no
            // match it is true only if capturedSecond is itself null.
            found === capturedSecond as View? }
        10 -> { val scope = input as OwnerScope; val onReady = capturedSecond as Function2<*, *, *>
            val holder = capturedFirst as ContentHolder
            // A disposed holder ignores the call entirely.
            if (!holder.disposed) {
                val lifecycle = scope.lifecycleOwner.lifecycle
                holder.content = onReady
                // On the first call the holder only stores the lifecycle and passes itself to
                // lifecycle.a; nothing is composed yet, though content is already stored.
                if (holder.lifecycle == null) {
                    holder.lifecycle = lifecycle; lifecycle.a(holder)
                } else if (lifecycle.b().a(androidx.lifecycle.p_2.CREATED)) {
                    val owner = holder.composition
                    val setWrapper = ContentSetter(holder, onReady, 1)
                    val wrappedContent = KeyedLambda(1330788943, setWrapper, true)
                    // Under the composition lock, status 1 is read and reset to 0 in one step;
                    // canSetContent records whether this call made that change.
                    val canSetContent = synchronized(owner.lock) {
                        val activating = owner.status == 1
                        if (activating) { owner.status = 0 }
                        activating
                    }
                    // The status is read again outside the lock; any value other than 0 reaches
                    // ComposeErrors.fail with the message for that value, for example 3 for a
                    // disposed composition.
                    val status = owner.status
                    if (status != 0) {
                        ComposeErrors.fail(when (status) {
                            1 -> "The composition should be activated before setting content."
                            2 -> "A previous pausable composition for this composition was cancelled. This composition must be disposed."
                            3 -> "The composition is disposed"
                            else -> ""
                        })
                    }
                    if (canSetContent) {
                        val driver = owner.driver
                        // Marker 100 and reusing=true are set before compose and checked after it;
                        // if compose set reuseFromOther or changed the marker, failCheck is
                        // raised, and both fields are reset to -1 and false afterwards.
                        driver.reusingGroup = 100
                        driver.reusing = true
                        owner.parent.compose(owner, wrappedContent)
                        if (driver.reuseFromOther || driver.reusingGroup != 100) {
                            ComposeErrors.failCheck("Cannot disable reuse from root if it was caused by other groups")
                        }
                        driver.reusingGroup = -1
                        driver.reusing = false
                    } else {
                        owner.parent.compose(owner, wrappedContent)
                    }
                }
            }
            Unit }
        11 -> { val drawContext = input as DrawingScope; drawContext.drawContent()
            // drawContent runs before drawShape, so the shape is painted over the node's own
            // content.
            ShapeDrawing.drawShape(drawContext, (capturedFirst as ImageRef).image, capturedSecond as FillStyle, 0.0f, null, 60)
            Unit }
        12 -> { val drawContext = input as DrawingScope; drawContext.drawContent()
            // Same as case 11, but the ImageSource is captured directly instead of being read from
            // an ImageRef.
            ShapeDrawing.drawShape(drawContext, capturedFirst as ImageSource, capturedSecond as FillStyle, 0.0f, null, 60)
            Unit }
        // The listener is unregistered whatever the completion cause, including a null Throwable.
        13 -> { val handle = input as Throwable?; (capturedFirst as ListenerRegistry).unregister(capturedSecond as ConfigListener)
            Unit }
        14 -> { val result = input as ActivityResult
            // Result code -1 equals Android's Activity.RESULT_OK; any other code, including
            // cancel, finishes the captured activity instead.
            if (result.b == -1) {
                val fragment = capturedFirst as com.facebook.login.r_2
                val callbackManager: LoginClient = fragment.x()
                val sdkInstance = com.facebook.p_2.a_4
                com.facebook.internal.h_2.p()
                // Only on success is the result passed to the client from fragment.x(), with
                // result.b and result.c.
                callbackManager.i(com.facebook.p_2.i, result.b, result.c)
            } else {
                val activity = capturedSecond as FragmentActivity
                activity.finish()
            }
            Unit }
        15 -> { val fileName = input as String?
            if (fileName == (capturedFirst as File).name) { WorkIdParser.sendValue(capturedSecond as Waiter, Unit) }
            Unit }
        16 -> {
            val scope = input as EffectScope
            val insetsHolder = capturedFirst as InsetsHolder
            val view = capturedSecond as View
            val windowInsetsCompatCallback = insetsHolder.listener
            // attachCount works as a reference count: only the first attach, at count 0, installs
            // the insets listener, the attach-state listener and the tag entry, while later
            // attaches just increment it before DisposeResult code 7 is returned.
            if (insetsHolder.attachCount == 0) {
                val map = ViewTags.tagMap
                InsetsCompat.setListener(view, windowInsetsCompatCallback)
                // requestApplyInsets is issued only when the view is already attached, so the
                // newly set listener receives current insets now.
                if (view.isAttachedToWindow) { view.requestApplyInsets() }
                view.addOnAttachStateChangeListener(windowInsetsCompatCallback)
                ViewTags.register(view, windowInsetsCompatCallback)
            }
            insetsHolder.attachCount = insetsHolder.attachCount + 1
            DisposeResult(7, insetsHolder, view) }
        // The layout listener is removed from the captured view whatever the completion cause.
        17 -> { val handle = input as Throwable?; (capturedFirst as View).removeOnLayoutChangeListener(capturedSecond as LayoutWatcher)
            Unit }
        // Cases 18 and 19 differ only in whether the layer block comes from a Layer or from a
        // LayerProps.
        18 -> { PlacingScope.placeWithLayer(input as PlacingScope, capturedFirst as DrawNode, (capturedSecond as Layer).layerBlock); Unit }
        19 -> { PlacingScope.placeWithLayer(input as PlacingScope, capturedFirst as DrawNode, (capturedSecond as LayerProps).layerBlock); Unit }
        20 -> {
            val handle = input as Throwable?
            val onCompleteHandler = capturedFirst as FutureBridge
            // Null means normal completion and the AsyncResult's value is passed to complete; a
            // CancellationException marks the bridge settled, and any other Throwable goes to
            // fail.
            if (handle != null) {
                if (handle is CancellationException) {
                    onCompleteHandler.settled = true
                    // Drop the held references once the pending future has been cancelled
                    val useCase = onCompleteHandler.job
                    // References are cleared only if cancel(true) on the job's delegate returns
                    // true; if the delegate cannot be cancelled, they are kept.
                    if (useCase != null && useCase.delegate.cancel(true)) {
                        onCompleteHandler.tag = null
                        onCompleteHandler.job = null
                        onCompleteHandler.cancellationFuture = null
                    }
                } else {
                    onCompleteHandler.fail(handle)
                }
            } else {
                onCompleteHandler.complete((capturedSecond as AsyncResult).completedValue())
            }
            Unit }
        21 -> { val event = input as MotionEvent
            val touchState = capturedSecond as TouchState
            // actionMasked 0 is ACTION_DOWN: only at a gesture's start does the handler's Boolean
            // reply set dispatchState, and later events go to the same handler with the reply
            // ignored.
            if (event.actionMasked == 0) {
                val holder = capturedFirst as PlayerHolder
                val touchHandler = touchState.onTouchEvent
                holder.dispatchState = if (touchHandler.invoke(event) as Boolean) TouchDispatch.Dispatching else TouchDispatch.NotDispatching
            } else {
                val touchHandler = touchState.onTouchEvent
                touchHandler.invoke(event)
            }
            Unit }
        22 -> { val m = input as ValueCollector
            val nodeState = capturedFirst as NodeState
            // When the node state has no slots, nothing is collected and m.used is left as it was.
            if (nodeState.data.slots.count() > 0) {
                m.used = true
                val response = m.node
                val correction = response.coordinates()
                // The origin and size are computed only while origin still equals this packed
                // value, so later passes keep the first values.
                if (PackedOffsets.same(m.origin, 9223372034707292159L)) {
                    m.origin = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2.B(correction.toRoot(0L))
                    m.size = correction.size()
                }
                response.layoutNode().measureState.invalidate()
                val constraints = correction.size()
                val host = (capturedSecond as NodeHost).slotMap
                // The size is packed with the first value in the high 32 bits and the second in
                // the low 32; for (300 shl 32) or 200, verticalCorrection is 300 and
                // horizontalCorrection is 200.
                val verticalCorrection: Int = (constraints shr 32).toInt()
                val horizontalCorrection: Int = (constraints and 0xFFFFFFFFL).toInt()
                for (slotKey in androidx.compose.ui.layout.b_2.b) {
                    // The !! requires every iterated key to have a Slot in slotMap, or a
                    // NullPointerException is thrown.
                    val slot = host.get(slotKey)!! as Slot
                    val k = slotKey as SlotKey
                    androidx.compose.ui.layout.b_2.a(m, k.startLine, slot.startValue, verticalCorrection, horizontalCorrection)
                    // Inner start and end lines are written only while innerVisible holds true;
                    // the outer start and end lines are always written.
                    if ((slot.innerVisible as StateCell).value as Boolean) {
                        androidx.compose.ui.layout.b_2.a(m, slot.innerStartLine, slot.innerStartValue, verticalCorrection, horizontalCorrection)
                        androidx.compose.ui.layout.b_2.a(m, slot.innerEndLine, slot.innerEndValue, verticalCorrection, horizontalCorrection)
                    }
                    androidx.compose.ui.layout.b_2.a(m, k.endLine, slot.endValue, verticalCorrection, horizontalCorrection)
                }
                if (nodeState.data.rectSources.hasItems()) {
                    val mutableObjectList = nodeState.data.rectSources
                    val content = mutableObjectList.items
                    val count = mutableObjectList.count
                    var k = 0
                    // rectSources and rectKeys are read by the same index, so they must match in
                    // length and order; each Rect adds four entries: left, top, right and bottom.
                    while (k < count) {
                        val rectSource: ValueSource = content[k] as DerivedValue
                        val mRect = nodeState.data.rectKeys[k] as RectHolder
                        val rect = rectSource.value as Rect
                        m.put(mRect.leftKey(), rect.left)
                        m.put(mRect.topKey(), rect.top)
                        m.put(mRect.rightKey(), rect.right)
                        m.put(mRect.bottomKey(), rect.bottom)
                        k = k + 1
                    }
                }
            }
            Unit }
        23 -> { val m = input as Measurement
            val node = capturedFirst as BoundsReceiver
            // The receiver gets the merge of the incoming and captured measurements, not either
            // one alone.
            node.update(m.merge(capturedSecond as Measurement))
            Unit }
        // Keeps the last characters of the text when the limit is below the full "label:text" length
        else -> run {
            // Any Number is truncated to Int; capturedFirst is the text and capturedSecond the
            // label.
            val size = (input as Number).toInt()
            val finalChar = capturedSecond as String
            val text = capturedFirst as String
            // A size of zero returns an empty string before any length check.
            if (size == 0) {""}
            else if (size < LengthMath.total(text.length, 1, finalChar)) {
                // Reversing, taking and reversing again keeps the last min(size, text.length)
                // characters, so "abcdef" with size 3 gives "def"; a negative size makes take
                // throw IllegalArgumentException.
                text.reversed().toString().take(minOf(size, text.length)).reversed().toString()
            } else {
                // Otherwise Concat.join receives the label, a colon and the text.
                Concat.join(finalChar, ":", text)
            }
        }
    }
}
