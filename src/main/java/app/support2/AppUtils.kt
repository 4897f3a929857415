/*
 * Holds static helpers, exposed to Java through @JvmStatic, for several unrelated jobs: turning
 * plain maps, lists, strings, numbers and booleans into protobuf Struct and Value messages;
 * turning a BidMachine viewability configuration into ViewabilityConfig rules; hanging transform
 * tasks on pending results; copying a view's pixels with PixelCopy; drawing a countdown button
 * through a composer; encoding byte-string options as an int trie; and reporting Firebase
 * Messaging delivery metrics. toStructBuilder and toValueBuilder call each other to handle nested
 * maps and lists. buildOptionsTrie sorts and prunes its options before appendTrieNode encodes
 * them. exportDeliveryMetrics relies on hasDeliveryEvent, logScionEvent and
 * shouldExportToBigQuery. Shared state is limited to the companion fields, and only
 * smallestWidthDp is read or written here, as a lazily filled cache.
 */
package app.support2

import app.push.TaskAdapter
import analytics.ScionBridge
import analytics.ScionSink
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.Window
import boxes.BoxLayouts
import buttons.CountdownButtons
import bytes.Buffer2
import bytes.ByteSequence
import bytes.SelectOptions
import callbacks.ScheduleCallback
import channels.ClosedResult as ChannelFailure
import channels.ChannelResult as ChannelResultBox
import channels.MessageChannel
import codec.Base64Decoder
import com.explorestack.protobuf.BoolValue
import com.explorestack.protobuf.ListValue
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.f0_2
import com.google.firebase.messaging.FirebaseMessaging
import com.moloco.sdk.internal.ortb.model.h0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2
import com.zenvovia.activities.DRBaseDialogFragmentActivity as AppBaseDialogFragmentActivity
import composables.ComposableLambdas
import app.cache.ConfigValue
import coroutines.CoroutineBuilders
import delivery.DeliveryEvent
import delivery.DeliveryPayload
import delivery.DeliveryType
import functions.AsyncResultFunction
import futures.AsyncTransformTask
import futures.ImmediateResult
import futures.PendingResult
import futures.ResultFunction
import futures.RunnableResultTask
import futures.TransformTask
import futures.TransformTaskBase
import app.ads.gam.MultiModeHandler
import groups.ComposeGroups
import app.dispatch4.AppHelper
import httpbody.DetachedBody
import installations.InstanceIdHolder
import installations.InstanceIdService
import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.MetricRequirement
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.ViewabilityConfiguration
import io.bidmachine.protobuf.sdk.VisibilityMetric
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import keys.AbstractKey
import kotlin.coroutines.EmptyCoroutineContext
import layouts.LayoutMaterializer
import listutil.IndexedAdds
import locals.UiLocals
import locals.ViewSettings
import logging.Logger2
import measurement.MetricCounter
import media.MalformedDataException
import messages.ScopeMessage
import app.router.CallbackRouter
import metrics.DensityInfo
import metrics.DirectionInfo
import models.HttpResponse
import models.ViewabilityConfig
import modifiers.Alignments
import modifiers.UiModifier
import nodes.NodeSetters
import executors.AppRegistry
import renderer.RendererOptions
import rules.MetricRule
import rules.MetricRuleKey
import runtime.NodeUpdater
import runtime.UiComposer
import screenshot.ScreenshotCopy
import screenshot.ScreenshotListener
import sorting.SortComparators
import app.ripple.TaskLambda
import transformers.PayloadTransformer
import transport.EventPriority
import transport.FcmFactory
import transport.PayloadEncoding
import transport.ProductInfo
import transport.TransportEvent
import transportimpl.DefaultTransportFactory
import units.DpSizes
import updaters.NodeUpdaters
import viewability.GeometryRequirement
import viewability.LifecycleRequirement
import viewability.LifecycleRequirementState
import viewability.OverlapArea
import viewability.OverlapRequirement
import viewability.VisibilityArea
import viewability.VisibilityRequirement
import windows.WindowInsetsApi

abstract class AppUtils {
    @Throws(f0_2::class)
    abstract fun decodeString(index: Int, size: Int, bytes: ByteArray): String

    abstract fun encodeString(text: String, out: ByteArray, offset: Int, length: Int): Int

    abstract fun checkBytes(state: Int, index: Int, bytes: ByteArray): Int

    companion object {
        @JvmField
        var cachedHelper: MultiModeHandler? = null

        @JvmField
        var cachedTracker: AppHelper? = null

        /**
         * Smallest screen side in dp, cached for the whole process; -1 (any value at or below
         * zero) means not yet measured, and shouldEmbedWebViewInTabLayout fills it on first use
         * and never refreshes it.
         */
        @JvmField
        var smallestWidthDp = -1f

        /**
         * Converts a map into a Struct builder, recursing through toValueBuilder for each value;
         * null or empty maps give null, while a non-empty map whose entries are all skipped still
         * gives an empty builder rather than null.
         */
        @JvmStatic
        fun toStructBuilder(value: Map<*, *>?): Struct.Builder? {
            if (value != null && !value.isEmpty()) {
                val structBuilder = Struct.newBuilder()
                for ((key, value2) in value) {
                    // Entries are dropped rather than failing the whole map: null keys, keys whose
                    // string form has no characters, and values toValueBuilder cannot convert are
                    // all skipped.
                    if (key == null) continue
                    val name = key.toString()
                    if (name.length == 0) continue
                    val valueBuilder = toValueBuilder(value2) ?: continue
                    structBuilder.putFields(name, valueBuilder.build())
                }
                return structBuilder
            }
            return null
        }

        /**
         * Maps one value to a Value builder by checking types in a fixed order: Value,
         * Value.Builder, String, Number, Boolean, List, then Map; any other type, and null, gives
         * null so callers can skip it.
         */
        @JvmStatic
        fun toValueBuilder(value: Any?): Value.Builder? {
            if (value != null) {
                if (value is Value) {
                    return value.toBuilder()
                }
                // The caller's own builder object is returned as is, so later changes through
                // either reference affect the same builder.
                if (value is Value.Builder) {
                    return value
                }
                if (value is String) {
                    return Value.newBuilder().setStringValue(value)
                }
                if (value is Number) {
                    return toNumberValue(value)
                }
                if (value is Boolean) {
                    return Value.newBuilder().setBoolValue(value)
                }
                // An empty list gives null rather than an empty ListValue, so the parent struct or
                // list drops the entry; items that cannot be converted are skipped, so a list of
                // only unsupported items yields an empty ListValue.
                if (value is List<*>) {
                    var listBuilder: ListValue.Builder? = null
                    if (!value.isEmpty()) {
                        val listBuilder2 = ListValue.newBuilder()
                        for (item in value) {
                            val itemBuilder = toValueBuilder(item) ?: continue
                            listBuilder2.addValues(itemBuilder)
                        }
                        listBuilder = listBuilder2
                    }
                    if (listBuilder != null) {
                        return Value.newBuilder().setListValue(listBuilder)
                    }
                } else if (value is Map<*, *>) {
                    val structBuilder = toStructBuilder(value)
                    if (structBuilder != null) {
                        return Value.newBuilder().setStructValue(structBuilder)
                    }
                }
            }
            return null
        }

        /**
         * Builds a ListValue with a caller-supplied conversion, keeping the input order and
         * leaving out every item for which block returns null.
         */
        @JvmStatic
        fun toListValue(
            value: List<*>,
            block: (Any?) -> Value?,
        ): ListValue {
            val listValueBuilder = ListValue.newBuilder()
            for (item in value) {
                val valueItem = block.invoke(item)
                if (valueItem != null) {
                    listValueBuilder.addValues(valueItem)
                }
            }
            return listValueBuilder.build()
        }

        /**
         * Same conversion as toValueBuilder but returns a built Value; ready Values are returned
         * unchanged and builders are built directly, skipping a toBuilder and build round trip.
         */
        @JvmStatic
        fun toValue(value: Any?): Value? {
            if (value == null) {
                return null
            }
            if (value is Value) {
                return value
            }
            if (value is Value.Builder) {
                return value.build()
            }
            val valueBuilder = toValueBuilder(value)
            if (valueBuilder != null) {
                return valueBuilder.build()
            }
            return null
        }

        @JvmStatic
        fun putAlgorithmsField(
            builder: Struct.Builder,
            algorithms: ListValue,
        ) {
            builder.putFields("algorithms", Value.newBuilder().setListValue(algorithms).build())
        }

        /**
         * Stores a number under key as a double-valued Value produced by toNumberValue.
         */
        @JvmStatic
        fun putNumberField(
            builder: Struct.Builder,
            key: String,
            value: Number,
        ) {
            builder.putFields(key, toNumberValue(value).build())
        }

        /**
         * protobuf Value holds numbers only as doubles, so every Number is turned into one here.
         */
        @JvmStatic
        fun toNumberValue(value: Number): Value.Builder {
            val builder = Value.newBuilder()
            val asDouble = Base64Decoder.converter.toDoubleOrNull(value) as Double?
            return builder.setNumberValue(asDouble ?: value.toDouble())
        }

        @JvmStatic
        fun toBoolValue(value: Boolean): BoolValue {
            return BoolValue.newBuilder().setValue(value).build()
        }

        @JvmStatic
        fun toStringValue(value: String): StringValue {
            return StringValue.newBuilder().setValue(value).build()
        }

        /**
         * Turns the protobuf viewability configuration into a ViewabilityConfig with one
         * MetricRule per configured rule, each holding a key, a counter and the list of metric
         * requirements it needs.
         */
        @JvmStatic
        fun toViewabilityConfig(configuration: ViewabilityConfiguration): ViewabilityConfig? {
            // The identity check against the default instance treats an unset configuration as no
            // configuration at all, so callers receive null rather than a config with zero rules.
            if (configuration === ViewabilityConfiguration.getDefaultInstance()) {
                return null
            }
            val rulesList = configuration.rulesList
            val rules =
                rulesList.map { rule ->
                    val ruleKey = MetricRuleKey(rule.event, rule.billable)
                    val measurement = rule.measurement
                    val maxCount = measurement.count
                    val intervalMs = measurement.intervalMs
                    // Keeping null when the field is absent lets the counter tell an unset timeout
                    // apart from an explicit 0.
                    val failureTimeoutMs: Long? =
                        if (measurement.hasFailureTimeoutMs()) measurement.failureTimeoutMs else null
                    val counter = MetricCounter()
                    counter.count = maxCount
                    counter.intervalMs = intervalMs
                    counter.failureTimeoutMs = failureTimeoutMs
                    val metrics = ArrayList<Any>()
                    // Requirements are sorted before conversion so the resulting metric list has a
                    // fixed order; any requirement toMetric cannot map is left out instead of
                    // failing the rule.
                    for (metricRequirement in rule.requiredMetricsList.sortedWith(SortComparators(20))) {
                        val metric = toMetric(metricRequirement)
                        if (metric != null) {
                            metrics.add(metric)
                        }
                    }
                    MetricRule(ruleKey, counter, metrics)
                }
            return ViewabilityConfig(rules)
        }

        /**
         * Converts one metric requirement into the matching requirement object, or null when it
         * cannot be mapped; the checks run geometry, visibility, lifecycle, overlap, so only the
         * first field that is set is used.
         */
        private fun toMetric(requirement: MetricRequirement): Any? {
            if (requirement.hasGeometry()) {
                val geometry = requirement.geometry
                return GeometryRequirement(
                    geometry.visible,
                    if (geometry.hasMinAlpha()) geometry.minAlpha.toFloat() else null,
                    if (geometry.hasMinWidth()) geometry.minWidth else null,
                    if (geometry.hasMinHeight()) geometry.minHeight else null,
                )
            }
            if (requirement.hasVisibility()) {
                val visibility = requirement.visibility
                val scope = visibility.scope
                val area =
                    when (scope) {
                        VisibilityMetric.VisibilityScope.PARENT_VIEW -> VisibilityArea.PARENT_VIEW
                        VisibilityMetric.VisibilityScope.SCREEN -> VisibilityArea.SCREEN
                        VisibilityMetric.VisibilityScope.SAFE_AREA -> VisibilityArea.SAFE_AREA
                        else -> {
                            Logger2.log(ScopeMessage(scope, 0))
                            return null
                        }
                    }
                return VisibilityRequirement(area, visibility.minVisiblePercentage.toFloat())
            }
            if (requirement.hasLifecycle()) {
                val lifecycle = requirement.lifecycle
                // Only HAS_WINDOW_FOCUS maps to a state; every other state is logged and skipped,
                // and if nothing remains the lifecycle requirement is dropped by returning null.
                val requiredStatesList = lifecycle.requiredStatesList
                val states: ArrayList<LifecycleRequirementState>?
                if (requiredStatesList != null) {
                    states = ArrayList()
                    for (lifecycleState in requiredStatesList) {
                        val state =
                            when (lifecycleState) {
                                LifecycleMetric.LifecycleState.HAS_WINDOW_FOCUS -> LifecycleRequirementState.HAS_WINDOW_FOCUS
                                else -> {
                                    Logger2.log(ScopeMessage(lifecycleState, 2))
                                    null
                                }
                            }
                        if (state != null) {
                            states.add(state)
                        }
                    }
                } else {
                    states = null
                }
                if (states != null && !states.isEmpty()) {
                    return LifecycleRequirement(states)
                }
                return null
            }
            if (requirement.hasOverlap()) {
                val overlap = requirement.overlap
                val scope = overlap.scope
                val area =
                    when (scope) {
                        OverlapMetric.OverlapScope.VIEW_SIBLINGS -> OverlapArea.VIEW_SIBLINGS
                        OverlapMetric.OverlapScope.ALL_VIEWS -> OverlapArea.ALL_VIEWS
                        OverlapMetric.OverlapScope.WINDOWS -> OverlapArea.WINDOWS
                        else -> {
                            Logger2.log(ScopeMessage(scope, 1))
                            return null
                        }
                    }
                return OverlapRequirement(area, overlap.maxOverlapPercentage.toFloat())
            }
            // Reached when no requirement field is set; the requirement is logged and ignored.
            Logger2.log(TaskAdapter(requirement, 29))
            return null
        }

        /**
         * Wraps a value in an already-finished result; null maps to the shared
         * ImmediateResult.empty instead of a new wrapper.
         */
        @JvmStatic
        fun wrapNullable(value: Any?): ImmediateResult {
            if (value == null) {
                return ImmediateResult.empty
            }
            return ImmediateResult(value)
        }

        /**
         * Chains an asynchronous transform onto source: the new task is registered as a listener
         * of source and runs through the wrapped executor once source notifies its listeners; the
         * task is returned at once so callers can chain further.
         */
        @JvmStatic
        fun enqueueOn(
            source: PendingResult,
            function: AsyncResultFunction,
            executor: Executor,
        ): AsyncTransformTask {
            val state = TransformTaskBase.marker
            val result = AsyncTransformTask(source, function)
            // The executor is wrapped together with the task itself, so the task is handed to
            // AbstractKey.propagatingExecutor as well as registered as the listener.
            source.addListener(result, AbstractKey.propagatingExecutor(executor, result))
            return result
        }

        /**
         * Same wiring as enqueueOn, but for a ResultFunction that is wrapped in a TransformTask
         * instead of an AsyncTransformTask.
         */
        @JvmStatic
        fun enqueueOnWithCallback(
            source: PendingResult,
            function: ResultFunction,
            executor: Executor,
        ): TransformTask {
            val state = TransformTaskBase.marker
            val result = TransformTask(source, function)
            source.addListener(result, AbstractKey.propagatingExecutor(executor, result))
            return result
        }

        /**
         * Delivers element to the channel, trying the non-blocking trySend first and only falling
         * back to a blocking run when trySend reports a ChannelFailure.
         */
        @JvmStatic
        fun blockingInvoke(
            channel: MessageChannel,
            element: Any?,
        ) {
            val sendResult = channel.trySend(element)
            if (sendResult !is ChannelFailure) {
                return
            }
            // The channel is full: fall back to a blocking send
            val block = TaskLambda(channel, element, null, 16)
            // blockingRun holds the calling thread until the TaskLambda finishes, so this path
            // should only be taken from a thread that may wait.
            val holder = (CoroutineBuilders.blockingRun(EmptyCoroutineContext, block) as ChannelResultBox).holder
        }

        @JvmStatic
        fun createRenderer(
            context: Context,
            repository: ConfigValue,
            options: RendererOptions,
        ): a0_2 {
            return a0_2(context, repository, options)
        }

        /**
         * Copies the visible part of view into a new bitmap through PixelCopy; every failure (no
         * window, bitmap allocation error, request error) is reported by calling onError once, and
         * success is delivered later through ScreenshotCopy on handler.
         */
        @JvmStatic
        fun captureViewBitmap(
            view: View,
            handler: Handler,
            config: Bitmap.Config,
            screenshotListener: ScreenshotListener,
        ) {
            val rootView = Base64Decoder.rootViewOf(view)
            var window: Window? = null
            val context: Context? = rootView?.context
            // The window comes from the Activity owning the root view's context, either directly
            // or by walking a ContextWrapper chain with findActivity; a root view with no Activity
            // leads to onError.
            val activity: Activity? =
                if (context is Activity) {
                    context
                } else if (context is ContextWrapper) {
                    Base64Decoder.findActivity(context, 0)
                } else {
                    null
                }
            if (activity != null) {
                window = activity.window
            }
            if (window == null) {
                screenshotListener.onError()
                return
            }
            // The bitmap is sized to the view's visible rectangle; Bitmap.createBitmap throws for
            // a zero width or height, for example a view scrolled fully off screen, and that ends
            // in onError.
            val rect = Base64Decoder.visibleRect(view)
            val bitmap =
                try {
                    Bitmap.createBitmap(rect.width(), rect.height(), config)
                } catch (error: Throwable) {
                    screenshotListener.onError()
                    return
                }
            val copyListener = ScreenshotCopy(screenshotListener, bitmap)
            try {
                // PixelCopy calls copyListener on handler's thread when the copy finishes, so the
                // result arrives asynchronously after this method has returned.
                PixelCopy.request(window, rect, bitmap, copyListener, handler)
            } catch (error: Throwable) {
                screenshotListener.onError()
            }
        }

        /**
         * Draws the countdown button inside a box of buttonSize by buttonSize through the
         * composer, adds a countdown timer when the part and h0 allow it, and registers itself for
         * restarts; composer.startRestartGroup must always be matched by the endRestartGroup call
         * at the end.
         */
        @JvmStatic
        fun renderCountdownButton(
            countdownButtonPart: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a0_2,
            modifier: UiModifier?,
            onClick: () -> Unit,
            showCountdown: Boolean,
            countdownFontSizeSp: Long,
            buttonSize: Long,
            countdownColor: Long,
            h0: h0_2?,
            onTimerFinish: () -> Unit,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestartGroup(1730954989)
            // Each argument takes a pair of "changed" bits in the dirty mask
            var dirty =
                if ((changed and 6) == 0) {
                    (if (composer.changed(countdownButtonPart)) 4 else 2) or changed
                } else {
                    changed
                }
            // Each argument's bits are filled in only when the caller left its pair at zero; for
            // modifier, 16 means the composer saw the same value and 32 means it changed, while
            // bits the caller already set in 0x30 are kept as given.
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(modifier)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changed(onClick)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changedBoolean(showCountdown)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.changedLong(countdownFontSizeSp)) 16384 else 8192
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or if (composer.changedLong(buttonSize)) 131072 else 65536
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or if (composer.changedLong(countdownColor)) 1048576 else 524288
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or if (composer.changed(h0)) 8388608 else 4194304
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or if (composer.changed(onTimerFinish)) 67108864 else 33554432
            }
            // The mask keeps bit 0 and the lower bit of each argument's pair, and 38347922 equals
            // 0x2492492, so skipping needs bit 0 clear and every argument reading as unchanged (2,
            // 16, 128 and so on); for example a changed modifier sets 32 instead of 16, the test
            // fails and the body runs again.
            if ((dirty and 0x2492493) == 38347922 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                // The box modifier fixes both width and height to buttonSize, so the button area
                // is always square.
                val sizedModifier =
                    androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.b,
                        DpSizes.width(buttonSize),
                        DpSizes.height(buttonSize),
                    )
                composer.startReplaceableGroup(733328855)
                // The box reads density, layout direction and view settings from the composer and
                // writes them into the node, so the node keeps up with those values on
                // recomposition.
                val measurePolicy = BoxLayouts.rememberPolicy(Alignments.boxAlignment, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(UiLocals.density) as DensityInfo
                val layoutDirection = composer.consume(UiLocals.layoutDirection) as DirectionInfo
                val viewSettings = composer.consume(UiLocals.viewSettings) as ViewSettings
                val factory = NodeSetters.factory
                val content = LayoutMaterializer.materializerOf(sizedModifier)
                composer.startReusableNode()
                // While inserting, a new node is created from the factory; otherwise the existing
                // node at this position is reused, which keeps the node tree stable across
                // recompositions.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.reusing = false
                NodeUpdater.set(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                NodeUpdater.set(density, NodeSetters.setDensity, composer)
                NodeUpdater.set(layoutDirection, NodeSetters.setLayoutDirection, composer)
                content.invoke(
                    NodeUpdaters.applyViewSettings(composer, viewSettings, NodeSetters.setViewSettings, composer),
                    composer,
                    0,
                )
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                composer.startReplaceableGroup(523924163)
                // The timer is drawn only when the part is an x_2 whose flag a is set and h0 is
                // present; any other part just gets the button.
                if (countdownButtonPart is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.x_2 && h0 != null) {
                    if (countdownButtonPart.a) {
                        // The forwarded mask moves h0's bits (from bit 22) into the first
                        // argument's slot and onTimerFinish's bits (from bit 25) into the fourth
                        // slot, where those values are passed.
                        AbstractKey.countdownTimer(
                            h0,
                            countdownButtonPart.b,
                            countdownButtonPart.c,
                            onTimerFinish,
                            composer,
                            ((dirty shr 21) and 0xe) or ((dirty shr 15) and 0x1c00),
                        )
                    }
                }
                composer.end(false)
                // (dirty and 0xe) and (dirty and 0x70) pass the part's and modifier's bits on in
                // their first and second slots, and 0xc00 fills the fourth slot, where the lambda
                // built by ComposableLambdas goes.
                CountdownButtons.render(
                    countdownButtonPart,
                    modifier,
                    null,
                    ComposableLambdas.create(
                        composer,
                        2052010049,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.w_2(
                            onClick,
                            showCountdown,
                            countdownFontSizeSp,
                            buttonSize,
                            countdownColor,
                        ),
                    ),
                    composer,
                    (dirty and 0xe) or 0xc00 or (dirty and 0x70),
                    4,
                )
                ComposeGroups.endGroups(composer, false, false, true, false)
                composer.end(false)
            }
            // endRestartGroup returns a scope only when this group can be restarted; its update
            // block captures all arguments and the original changed value so the composer can
            // rerun this function alone.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock =
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2(
                        countdownButtonPart,
                        modifier,
                        onClick,
                        showCountdown,
                        countdownFontSizeSp,
                        buttonSize,
                        countdownColor,
                        h0,
                        onTimerFinish,
                        changed,
                    )
            }
        }

        /**
         * Throws MalformedDataException carrying message s whenever condition z is false, and does
         * nothing otherwise.
         */
        @JvmStatic
        @Throws(MalformedDataException::class)
        fun checkRequirement(
            s: String,
            z: Boolean,
        ) {
            if (!z) {
                throw MalformedDataException.create(s, null)
            }
        }

        @JvmStatic
        fun replaceSpan(
            spannable: SpannableStringBuilder,
            spanType: Any,
            spanStart: Int,
            spanEnd: Int,
        ) {
            // Only spans of the same class with the exact same range and flags are removed, so
            // repeated calls don't stack duplicates, while overlapping spans are kept.
            val spans = spannable.getSpans(spanStart, spanEnd, spanType.javaClass)
            for (span in spans) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                val flags = spannable.getSpanFlags(span)
                if (start == spanStart && end == spanEnd && flags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    spannable.removeSpan(span)
                }
            }
            // The new span is always attached with SPAN_EXCLUSIVE_EXCLUSIVE, the same flags the
            // removal loop matches, so a second call with the same range replaces the first.
            spannable.setSpan(spanType, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Appends a short identity tag for value: the literal null for a null value, otherwise a
         * class name, an opening brace and the identity hash in hex, with no closing brace added
         * here.
         */
        @JvmStatic
        fun appendObjectIdentity(
            out: java.lang.StringBuilder,
            value: Any?,
        ) {
            if (value == null) {
                out.append("null")
                return
            }
            var simpleClassName = value.javaClass.simpleName
            // getSimpleName is empty for anonymous classes, so the binary name is cut after its
            // last dot instead; a class named com.x.Foo$1 becomes Foo$1.
            if (simpleClassName.length <= 0) {
                simpleClassName = value.javaClass.name
                val start = simpleClassName.lastIndexOf('.')
                if (start > 0) {
                    simpleClassName = simpleClassName.substring(start + 1)
                }
            }
            out.append(simpleClassName)
            out.append('{')
            out.append(Integer.toHexString(System.identityHashCode(value)))
        }

        /**
         * Encodes the sorted byte strings in [fromIndex, toIndex) as trie nodes of ints appended
         * to node; nodeOffset is the absolute int position where node's buffer begins, child
         * pointers are stored as negative absolute positions, and non-negative slots hold option
         * indexes taken from indexes.
         */
        @JvmStatic
        fun appendTrieNode(
            nodeOffset: Long,
            node: Buffer2,
            byteStringOffset: Int,
            byteStrings: List<ByteSequence>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // Preconditions: a non-empty range, and every string at least byteStringOffset long;
            // the strings must already be sorted so equal bytes at the offset sit next to each
            // other.
            if (fromIndex >= toIndex) {
                throw IllegalArgumentException("Failed requirement.")
            }
            for (i in fromIndex until toIndex) {
                if (byteStrings[i].byteCount() < byteStringOffset) {
                    throw IllegalArgumentException("Failed requirement.")
                }
            }
            var from = fromIndex
            var first = byteStrings[from]
            val last = byteStrings[toIndex - 1]
            val prefixIndex: Int
            // A string that ends exactly at this offset matches here, so its option index becomes
            // the node's prefixIndex and it leaves the range; otherwise prefixIndex is -1.
            if (byteStringOffset == first.byteCount()) {
                prefixIndex = indexes[from]
                from++
                first = byteStrings[from]
            } else {
                prefixIndex = -1
            }
            // Differing bytes at the offset between the first and last sorted strings mean the
            // range splits, which needs a select node; equal bytes mean every string shares that
            // byte, which a scan node covers.
            if (first.byteAt(byteStringOffset) != last.byteAt(byteStringOffset)) {
                // Select node: one branch per distinct byte at this offset
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1].byteAt(byteStringOffset) != byteStrings[i].byteAt(byteStringOffset)) {
                        selectChoiceCount++
                    }
                }
                // Children start after this node's 2 header ints, its choice bytes and one result
                // slot per choice; with 2 choices at absolute position 4 they start at 4 + 2 + 4 =
                // 10.
                val childNodesOffset = node.size / 4 + nodeOffset + 2 + selectChoiceCount * 2
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i].byteAt(byteStringOffset)
                    // Bytes are written once per run of equal values, in sorted order, giving
                    // exactly selectChoiceCount choice bytes.
                    if (i == from || rangeByte != byteStrings[i - 1].byteAt(byteStringOffset)) {
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = Buffer2()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].byteAt(byteStringOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].byteAt(byteStringOffset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A range of one string that ends right after this byte is a leaf, so its
                    // option index is stored directly in the slot instead of a child pointer.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].byteCount()) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // childNodes grows as earlier siblings are encoded, so its current size in
                        // ints is added to give this child's absolute start; the value is negated
                        // to set it apart from option indexes.
                        node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                        appendTrieNode(
                            childNodesOffset,
                            childNodes,
                            byteStringOffset + 1,
                            byteStrings,
                            rangeStart,
                            rangeEnd,
                            indexes,
                        )
                    }
                    rangeStart = rangeEnd
                }
                node.writeAll(childNodes)
                return
            }
            // Scan node: the bytes shared by every byte string in the range
            val min = Math.min(first.byteCount(), last.byteCount())
            var scanByteCount = 0
            var i = byteStringOffset
            while (i < min && first.byteAt(i) == last.byteAt(i)) {
                scanByteCount++
                i++
            }
            // The child comes after the 2 header ints, scanByteCount bytes and one result slot;
            // options ab and ac at the root give a scan of 1 byte, a child at 0 + 2 + 1 + 1 = 4,
            // and a full trie of -1, -1, 97, -4, 2, -1, 98, 99, 0, 1.
            val childNodesOffset = node.size / 4 + nodeOffset + 2 + scanByteCount + 1L
            node.writeInt(-scanByteCount)
            node.writeInt(prefixIndex)
            val end = byteStringOffset + scanByteCount
            for (j in byteStringOffset until end) {
                node.writeInt(first.byteAt(j).toInt() and 0xff)
            }
            // With one string left the scan ran to its end, since first and last are that same
            // string, so the check confirms it was consumed fully before its index is stored.
            if (from + 1 == toIndex) {
                if (end != byteStrings[from].byteCount()) {
                    throw IllegalStateException("Check failed.")
                }
                node.writeInt(indexes[from])
                return
            }
            val childNodes = Buffer2()
            // childNodes is still empty here, so the pointer is exactly childNodesOffset, negated.
            node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
            appendTrieNode(childNodesOffset, childNodes, end, byteStrings, from, toIndex, indexes)
            node.writeAll(childNodes)
        }

        /**
         * Builds SelectOptions from byte strings: sorts them, records each one's position in the
         * caller's order, drops options that can never win, encodes the rest with appendTrieNode
         * and copies the encoded ints into an IntArray.
         */
        @JvmStatic
        fun buildOptionsTrie(vararg byteStrings: ByteSequence): SelectOptions {
            // With no options the trie is a single select node with zero choices and prefixIndex
            // -1, so it matches nothing.
            if (byteStrings.size == 0) {
                return SelectOptions(arrayOf<ByteSequence>(), intArrayOf(0, -1))
            }
            val list = byteStrings.toMutableList()
            list.sort()
            val size = list.size
            val indexes = ArrayList<Int>(size)
            var fill = 0
            // The loop below stores by position, so indexes must hold one entry per option before
            // any index is written.
            while (fill < size) {
                fill = IndexedAdds.addAndAdvance(-1, indexes, fill, 1)
            }
            var index = 0
            // binarySearch finds each caller-order option's slot in the sorted list and stores the
            // caller's position there, so a trie match can be mapped back to the argument order.
            for (byteString in byteStrings) {
                indexes[list.binarySearch(byteString)] = index
                index++
            }
            // After sorting, an empty string would be first, so checking only list[0] is enough to
            // reject it.
            if (list[0].byteCount() <= 0) {
                throw IllegalArgumentException("the empty byte string is not a supported option")
            }
            // Drop options that can never match because a shorter earlier option is their prefix
            var a = 0
            while (a < list.size) {
                val prefix = list[a]
                var b = a + 1
                while (b < list.size) {
                    val byteString = list[b]
                    if (!byteString.rangeEquals(0, prefix, prefix.byteCount())) {
                        break
                    }
                    if (byteString.byteCount() == prefix.byteCount()) {
                        throw IllegalArgumentException("duplicate option: $byteString")
                    }
                    // When a longer option starts with an earlier-sorted prefix, it is removed
                    // only if the caller listed it after the prefix, because the shorter option
                    // would always match first; options ab then abc drop abc, while abc then ab
                    // keep both.
                    if (indexes[b] > indexes[a]) {
                        list.removeAt(b)
                        indexes.removeAt(b)
                        continue
                    }
                    b++
                }
                a++
            }
            val trieBytes = Buffer2()
            // Encoding starts at absolute position 0 with byte offset 0 over the whole pruned
            // list.
            appendTrieNode(0L, trieBytes, 0, list, 0, list.size, indexes)
            val trie = IntArray((trieBytes.size / 4).toInt())
            for (i in trie.indices) {
                trie[i] = trieBytes.readInt()
            }
            @Suppress("UNCHECKED_CAST")
            val copied = byteStrings.copyOf() as Array<ByteSequence>
            return SelectOptions(copied, trie)
        }

        /**
         * Reports one received message: logs the _nr analytics event when the message asks for it,
         * then, unless the intent is a direct-boot receive or export is disabled, builds a
         * DeliveryPayload from the extras and schedules it on the FCM client event transport.
         */
        @JvmStatic
        fun exportDeliveryMetrics(intent: Intent?) {
            if (hasDeliveryEvent(intent)) {
                logScionEvent(intent!!.extras, "_nr")
            }
            // The analytics event and the export are decided separately, so either, both or
            // neither may happen for one intent.
            if (intent != null &&
                "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action &&
                shouldExportToBigQuery()
            ) {
                // Without a transport factory nothing can be sent, so the export is skipped with
                // an error log.
                val factory = FirebaseMessaging.getTransportFactory() as FcmFactory?
                if (factory == null) {
                    Log.e("FirebaseMessaging", "TransportFactory is null. Skip exporting message delivery metrics to Big Query")
                    return
                }
                var payload: DeliveryPayload? = null
                if (intent != null) {
                    val extras = intent.extras ?: Bundle.EMPTY
                    val ttlValue = extras.get("google.ttl")
                    // TTL is accepted as an Int or a numeric String; anything else, including an
                    // unparsable string, becomes 0.
                    val ttl: Int =
                        if (ttlValue is Int) {
                            ttlValue
                        } else if (ttlValue is String) {
                            try {
                                Integer.parseInt(ttlValue)
                            } catch (e: NumberFormatException) {
                                Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                                0
                            }
                        } else {
                            0
                        }
                    // The instance id comes from google.to when present; otherwise the
                    // installation id is fetched, and Tasks.await blocks until that task finishes
                    // and is not allowed on the main thread.
                    var instanceId = extras.getString("google.to")
                    if (TextUtils.isEmpty(instanceId)) {
                        try {
                            val app = AppRegistry.getInstance()
                            val lock = InstanceIdHolder.lock
                            Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
                            // Failures here are rethrown as RuntimeException and leave the method,
                            // since this code sits outside the later try block.
                            instanceId = Tasks.await((app.get(InstanceIdService::class.java) as InstanceIdHolder).getId())
                        } catch (e: ExecutionException) {
                            throw RuntimeException(e)
                        } catch (e: InterruptedException) {
                            throw RuntimeException(e)
                        }
                    }
                    val app = AppRegistry.getInstance()
                    app.checkNotDeleted()
                    val packageName = app.applicationContext.packageName
                    val messageType =
                        if (CallbackRouter.isNotification(extras)) DeliveryType.DISPLAY_NOTIFICATION else DeliveryType.DATA_MESSAGE
                    var priorityName = extras.getString("google.delivered_priority")
                    // Levels: 1 for high, 2 for normal or a reduced priority, 0 for anything else;
                    // google.delivered_priority is preferred and google.priority is the fallback.
                    val priorityLevel: Int
                    if (priorityName == null && "1" == extras.getString("google.priority_reduced")) {
                        priorityLevel = 2
                    } else {
                        if (priorityName == null) {
                            priorityName = extras.getString("google.priority")
                        }
                        priorityLevel =
                            if ("high" == priorityName) {
                                1
                            } else if ("normal" != priorityName) {
                                0
                            } else {
                                2
                            }
                    }
                    // Levels map to payload priorities of 10, 5 and 0; with no delivered priority
                    // and google.priority set to high, the level is 1 and the priority 10.
                    val priority = if (priorityLevel == 2) 5 else if (priorityLevel == 1) 10 else 0
                    var messageId = extras.getString("google.message_id")
                    if (messageId == null) {
                        messageId = extras.getString("message_id")
                    }
                    val messageIdValue = messageId ?: ""
                    val from = extras.getString("from")
                    // A topic is reported only when from starts with /topics/; other senders leave
                    // the topic field empty.
                    val topic = if (from != null && from.startsWith("/topics/")) from else null
                    val topicValue = topic ?: ""
                    val collapseKey = extras.getString("collapse_key") ?: ""
                    val analyticsLabel = extras.getString("google.c.a.m_l") ?: ""
                    val composerLabel = extras.getString("google.c.a.c_l") ?: ""
                    // The project number comes from the first source that parses: the
                    // google.c.sender.id extra, then the app's sender id, then the app id.
                    val projectNumber: Long =
                        run {
                            if (extras.containsKey("google.c.sender.id")) {
                                try {
                                    return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing project number", e)
                                }
                            }
                            val registry = AppRegistry.getInstance()
                            val options = registry.options
                            registry.checkNotDeleted()
                            val senderId = options.senderId
                            if (senderId != null) {
                                try {
                                    return@run java.lang.Long.parseLong(senderId)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing sender ID", e)
                                }
                            }
                            registry.checkNotDeleted()
                            val appId = options.appId
                            // An app id like 1:1234:android:abc yields 1234 from its second
                            // colon-separated part; ids without the 1: prefix are parsed whole,
                            // and parse failures give 0.
                            if (!appId.startsWith("1:")) {
                                try {
                                    java.lang.Long.parseLong(appId)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                                    0L
                                }
                            } else {
                                val parts = appId.split(":")
                                if (parts.size >= 2) {
                                    val number = parts[1]
                                    if (!number.isEmpty()) {
                                        try {
                                            java.lang.Long.parseLong(number)
                                        } catch (e: NumberFormatException) {
                                            Log.w("FirebaseMessaging", "error parsing app ID", e)
                                            0L
                                        }
                                    } else {
                                        0L
                                    }
                                } else {
                                    0L
                                }
                            }
                        }
                    // Negative project numbers are sent as 0.
                    val number = if (projectNumber > 0L) projectNumber else 0L
                    payload =
                        DeliveryPayload(
                            number,
                            messageIdValue,
                            instanceId,
                            messageType,
                            packageName,
                            collapseKey,
                            priority,
                            ttl,
                            topicValue,
                            analyticsLabel,
                            composerLabel,
                        )
                }
                if (payload != null) {
                    try {
                        // An intent without google.product_id falls back to the fixed default.
                        val productId: Int = intent.getIntExtra("google.product_id", 111881503)
                        val productInfo = ProductInfo(productId)
                        val encoding = PayloadEncoding("proto")
                        val transformer = PayloadTransformer(9)
                        val transport =
                            (factory as DefaultTransportFactory).getTransport("FCM_CLIENT_EVENT_LOGGING", encoding, transformer)
                        val event = DeliveryEvent(payload)
                        // Scheduling errors are limited to RuntimeException and only logged, so a
                        // failed export never stops message handling.
                        transport.schedule(TransportEvent(event, EventPriority.DEFAULT, productInfo), ScheduleCallback(5))
                    } catch (e: RuntimeException) {
                        Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
                    }
                }
            }
        }

        /**
         * True only for non-direct-boot intents whose extras set google.c.a.e to the string 1; a
         * null intent or missing extras gives false.
         */
        @JvmStatic
        fun hasDeliveryEvent(intent: Intent?): Boolean {
            if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action) {
                val extras = intent.extras ?: return false
                return "1" == extras.getString("google.c.a.e")
            }
            return false
        }

        /**
         * Sends an analytics event named eventName with fields copied from the message extras, or
         * returns early with a log line when the default app is not initialised or the analytics
         * bridge is absent.
         */
        @JvmStatic
        fun logScionEvent(
            extras: Bundle?,
            eventName: String,
        ) {
            // getInstance is called only to see whether it throws IllegalStateException, which
            // here means the default app is not ready.
            try {
                AppRegistry.getInstance()
            } catch (ise: IllegalStateException) {
                Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
                return
            }
            val bundle = extras ?: Bundle()
            val scionPayload = Bundle()
            val campaignId = bundle.getString("google.c.a.c_id")
            if (campaignId != null) {
                scionPayload.putString("_nmid", campaignId)
            }
            val composerLabel = bundle.getString("google.c.a.c_l")
            if (composerLabel != null) {
                scionPayload.putString("_nmn", composerLabel)
            }
            val label = bundle.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(label)) {
                scionPayload.putString("label", label)
            }
            val channel = bundle.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(channel)) {
                scionPayload.putString("message_channel", channel)
            }
            val from = bundle.getString("from")
            // As in exportDeliveryMetrics, only a from value starting with /topics/ is passed on
            // as the topic.
            val topic = if (from == null || !from.startsWith("/topics/")) null else from
            if (topic != null) {
                scionPayload.putString("_nt", topic)
            }
            // Timestamp and device-time values must parse as Int; a bad value is logged and its
            // field is left out while the rest of the event is still sent.
            val timestamp = bundle.getString("google.c.a.ts")
            if (timestamp != null) {
                try {
                    scionPayload.putInt("_nmt", Integer.parseInt(timestamp))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
                }
            }
            val useDeviceTime =
                if (bundle.containsKey("google.c.a.udt")) {
                    bundle.getString("google.c.a.udt")
                } else {
                    null
                }
            if (useDeviceTime != null) {
                try {
                    scionPayload.putInt("_ndt", Integer.parseInt(useDeviceTime))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
                }
            }
            val messageType = if (CallbackRouter.isNotification(bundle)) "display" else "data"
            // The display or data type is attached only to the _nr and _nf events.
            if ("_nr" == eventName || "_nf" == eventName) {
                scionPayload.putString("_nmc", messageType)
            }
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Logging to scion event=$eventName scionPayload=$scionPayload")
            }
            // The event goes through the ScionBridge component when the app registry provides one;
            // otherwise it is dropped with a warning.
            val bridge = AppRegistry.getInstance().get(ScionBridge::class.java) as ScionBridge?
            if (bridge != null) {
                (bridge as ScionSink).logEvent("fcm", eventName, scionPayload)
            } else {
                Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
            }
        }

        /**
         * Decides whether delivery metrics go to BigQuery: false if the app is not initialised,
         * then the stored preference if present, then the manifest meta-data flag, and false in
         * every other case.
         */
        @JvmStatic
        fun shouldExportToBigQuery(): Boolean {
            try {
                AppRegistry.getInstance()
            } catch (ise: IllegalStateException) {
                Log.i(
                    "FirebaseMessaging",
                    "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query",
                )
                return false
            }
            val app = AppRegistry.getInstance()
            app.checkNotDeleted()
            val applicationContext = app.applicationContext
            val prefs: SharedPreferences =
                applicationContext.getSharedPreferences("com.google.firebase.messaging", 0)
            // A stored preference wins over the manifest, so a runtime setting overrides the
            // build-time default.
            if (prefs.contains("export_to_big_query")) {
                return prefs.getBoolean("export_to_big_query", false)
            }
            // A missing package info is swallowed and falls through to false.
            try {
                val pm = applicationContext.packageManager
                if (pm != null) {
                    val ai =
                        pm.getApplicationInfo(
                            applicationContext.packageName,
                            PackageManager.GET_META_DATA,
                        )
                    if (ai != null) {
                        val metaData = ai.metaData
                        if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                            return ai.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return false
        }

        /**
         * Sets whether the decor view fits the system windows, using the platform API on 35 and
         * above and on 30 to 34, and system UI flags on older versions.
         */
        @JvmStatic
        fun setDecorFitsSystemWindows(
            window: Window,
            decorFits: Boolean,
        ) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                WindowInsetsApi.setDecorFitsApi35(window, decorFits)
                return
            }
            if (sdkInt >= 30) {
                WindowInsetsApi.setDecorFitsApi30(window, decorFits)
                return
            }
            val decorView = window.decorView
            // With decorFits true a visibility of 0x704 becomes 0x004; with false the three layout
            // flags are added and other bits are kept.
            val systemUiVisibility = decorView.systemUiVisibility
            // 0x700: the three SYSTEM_UI_FLAG_LAYOUT_* flags
            decorView.systemUiVisibility =
                if (decorFits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        /**
         * Returns true when the device's smallest side is at least 360 dp; the width is measured
         * from the first activity passed in and then reused from smallestWidthDp.
         */
        @JvmStatic
        fun shouldEmbedWebViewInTabLayout(activity: AppBaseDialogFragmentActivity): Boolean {
            // 1080 by 2340 pixels at density 3.0 gives 1080 / 3.0 = 360 dp, which passes the check
            // below.
            if (smallestWidthDp <= 0.0f) {
                val metrics = activity.resources.displayMetrics
                smallestWidthDp =
                    Math.min(metrics.widthPixels, metrics.heightPixels) /
                    activity.resources.displayMetrics.density
            }
            return smallestWidthDp >= 360.0f
        }

        /**
         * Returns a copy of the response whose body is a DetachedBody built only from the original
         * body's content type and length, leaving every other part of the response as it was.
         */
        @JvmStatic
        fun withCopiedBody(httpResponse: HttpResponse): HttpResponse {
            val builder = httpResponse.toBuilder()
            val body = httpResponse.body
            val detachedBody = DetachedBody(body.contentType(), body.contentLength())
            builder.body = detachedBody
            return builder.build()
        }

        /**
         * Wraps callable in a task, hands it to executor at once and returns the same task as the
         * handle for its result; a rejection thrown by execute reaches the caller.
         */
        @JvmStatic
        fun submitCallable(
            executor: Executor,
            callable: Callable<*>,
        ): RunnableResultTask {
            val futureTask = RunnableResultTask(callable)
            executor.execute(futureTask)
            return futureTask
        }
    }
}
