/*
 * Collects ad request signals from a set of sources into one shared SignalsBuilder and returns the
 * result as an Outcome. collectSignals drops disabled sources and those on a skip list, then
 * applies cached signals first. It then launches async sources on the background or UI scope under
 * one parent Job, runs sync sources in turn on the caller, and waits for all of them.
 * runSignalSource gives each source its own timeout and merges successful results into the
 * builder. collectAdRequestSignals wraps the whole collection in an overall timeout and a trace
 * span.
 */
package ads.signals

import ads_mobile_sdk.BuildEnvironment
import ads_mobile_sdk.CacheableSignalSource
import ads_mobile_sdk.EnvironmentType
import ads_mobile_sdk.ErrorCode
import ads_mobile_sdk.ErrorCodeOutcome
import ads_mobile_sdk.ExceptionOutcome
import ads_mobile_sdk.ExecutionMode
import ads_mobile_sdk.FailureOutcome
import ads_mobile_sdk.FailureReporter
import ads_mobile_sdk.FlagValueType
import ads_mobile_sdk.RequiredSignalException
import ads_mobile_sdk.SdkCancellationException
import ads_mobile_sdk.SdkException
import ads_mobile_sdk.SdkFlags
import ads_mobile_sdk.SdkInternalException
import ads_mobile_sdk.SdkTimeoutException
import ads_mobile_sdk.SignalId
import ads_mobile_sdk.SignalRequirement
import ads_mobile_sdk.SignalSource
import ads_mobile_sdk.SignalTraceInfo
import ads_mobile_sdk.SuccessOutcome
import ads_mobile_sdk.TimeoutOutcome
import ads_mobile_sdk.TraceName
import ads_mobile_sdk.Tracing

import ads.helpers.AdRequestEventEmitter
import ads.helpers.CollectedSignals
import ads.helpers.CriticalException
import ads.helpers.FlagDefaults
import ads.helpers.Outcome

import ads.request.AdRequest

import java.util.concurrent.CancellationException

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeout

/**
 * Holds the sources and scopes for one ad request; each call to collectSignals builds a fresh
 * SignalsBuilder and Job, so no signal state carries over between calls.
 */
internal class SignalCollector(
    private val signalSourceConfigs: Set<SignalSource>,
    private val uiScope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val flags: SdkFlags,
    private val baseRequest: AdRequest,
    private val internalAdRequestEventEmitter: AdRequestEventEmitter,
) {

    /**
     * Returns SuccessOutcome with the filled builder; ErrorCodeOutcome when a required source
     * fails; ExceptionOutcome for any other Exception caught during the cached or run phases.
     */
    suspend fun collectSignals(): Outcome {
        internalAdRequestEventEmitter.emitRequestStarted(baseRequest)
        val job = Job()
        val signalsBuilder = SignalsBuilder()
        // The flag is a comma-separated list, e.g. "3,abc,,7" splits into {"3","abc","","7"};
        // "abc" and "" fail toInt and are dropped by mapNotNull, so only ids 3 and 7 are looked
        // up. The empty default yields [""], so nothing is skipped.
        FlagDefaults.register(flags, "gad:signal_ids_to_skip", "")
        val idsToSkipFlag = flags.getFlag("gad:signal_ids_to_skip", "", FlagValueType.STRING) as String
        val idsToSkip = idsToSkipFlag.split(",").toSet()
        val signalIdsToSkip =
            idsToSkip
                .mapNotNull { id ->
                    try {
                        // Any exception from parsing or from fromValue maps to null, so one
                        // malformed entry never stops collection.
                        SignalId.fromValue(id.toInt())
                    } catch (e: Exception) {
                        null
                    }
                }
                .toSet()

        val cacheableSources = mutableListOf<CacheableSignalSource>()
        val remainingSources = mutableListOf<SignalSource>()
        // A source whose isEnabled is null is kept; only an explicit false removes it.
        signalSourceConfigs
            .filterNot { it.isEnabled?.invoke() == false }
            .filterNot { it.descriptor().id() in signalIdsToSkip }
            .forEach { source ->
                if (source is CacheableSignalSource) {
                    cacheableSources.add(source)
                } else {
                    remainingSources.add(source)
                }
            }

        try {
            // Cached signals are applied directly; sources without cached signals are run like the others.
            for (source in cacheableSources) {
                val cachedSignals = source.provider.getCachedSignals()

                // A cacheable source with no cached signals is moved to remainingSources, so it is
                // fetched like any non-cacheable source.
                if (cachedSignals == null) {
                    remainingSources.add(source)
                    continue
                }

                val span = Tracing.startSpan(TraceName.CUI_NAME_SIGNAL_UPDATE_SIGNALS, emptyList(), true)
                // Critical exceptions are rethrown before markFailed; timeouts and cancellations
                // are wrapped in SDK types and other non-SDK throwables become
                // SdkInternalException. The outer catch turns any Exception into an
                // ExceptionOutcome, so one failing cached source ends the whole collection.
                span.use {
                    try {
                        Tracing.currentTrace().metadata().signalInfo = SignalTraceInfo(source.provider.signalId())
                        cachedSignals.addTo(signalsBuilder)
                    } catch (t: Throwable) {
                        span.recordException(t)
                        if (t is CriticalException) {
                            throw t
                        }
                        span.markFailed(t)
                        if (t is TimeoutCancellationException) {
                            throw SdkTimeoutException(t)
                        }
                        if (t is CancellationException) {
                            throw SdkCancellationException(t)
                        }
                        if (t is SdkException) {
                            throw t
                        }
                        throw SdkInternalException(t)
                    }
                }
            }
        } catch (e: Exception) {
            job.cancel()
            return ExceptionOutcome(e)
        }

        // Sources are split by execution mode so async ones start before the sync loop runs.
        val (asyncSources, syncSources) = remainingSources.partition { it.executionMode == ExecutionMode.ASYNC }
        val deferredResults =
            asyncSources.map { source ->
                // Thread type ordinal 0 runs on the background scope, 1 on the UI scope.
                val scope =
                    when (source.threadType.ordinal) {
                        0 -> backgroundScope
                        1 -> uiScope
                        else -> throw NoWhenBranchMatchedException()
                    }
                // Passing job makes it the parent of every deferred, so a single job.cancel() in
                // the catch blocks stops all async sources still running.
                scope.async(job) {
                    runSignalSource(
                        signalSource = source,
                        signalsBuilder = signalsBuilder,
                    )
                }
            }

        try {
            // Sync sources run one after another on the calling coroutine while the async ones run
            // concurrently. awaitAll then rethrows the first failure from an async source,
            // including RequiredSignalException.
            for (source in syncSources) {
                runSignalSource(
                    signalSource = source,
                    signalsBuilder = signalsBuilder,
                )
            }
            deferredResults.awaitAll()
        } catch (e: RequiredSignalException) {
            // The RequiredSignalException handler comes first, so a required-source failure gives
            // an error code instead of a generic ExceptionOutcome.
            job.cancel()
            return ErrorCodeOutcome(e.errorMessage, ErrorCode.INTERNAL_ERROR)
        } catch (e: Exception) {
            job.cancel()
            return ExceptionOutcome(e)
        }

        // Failures of non-required sources leave no trace in the result; their signals are simply
        // absent from the builder.
        return SuccessOutcome(signalsBuilder)
    }

    suspend fun collectAdRequestSignals(): Outcome {
        val span = Tracing.startSpan(TraceName.CUI_NAME_ADREQUEST_SIGNALS, emptyList(), true)
        return span.use {
            try {
                val adRequestSignals =
                    try {
                        val signals =
                            withTimeout(flags.adRequestSignalsTimeout()) { collectSignals() }

                        internalAdRequestEventEmitter.emitSignalsCollected()

                        signals
                    } catch (timeoutCancellationException: TimeoutCancellationException) {
                        TimeoutOutcome(timeoutCancellationException, 1)
                    }

                // Failure outcomes are reported here and still returned to the caller; success
                // passes through unreported.
                if (adRequestSignals is FailureOutcome) {
                    FailureReporter.report(adRequestSignals, false)
                }

                adRequestSignals
            } catch (t: Throwable) {
                span.recordException(t)
                if (t is CriticalException) {
                    throw t
                }
                span.markFailed(t)
                if (t is TimeoutCancellationException) {
                    throw SdkTimeoutException(t)
                }
                if (t is CancellationException) {
                    throw SdkCancellationException(t)
                }
                if (t is SdkException) {
                    throw t
                }
                throw SdkInternalException(t)
            }
        }
    }

    /**
     * Fetches one source's signals under its own timeout and merges them into the shared builder.
     * It throws RequiredSignalException when a required source does not succeed.
     */
    suspend fun runSignalSource(
        signalSource: SignalSource,
        signalsBuilder: SignalsBuilder,
    ) {
        val result: Outcome =
            try {
                // In integration tests a positive test timeout can only lengthen the limit. For
                // example, a 200 ms source timeout with a 5 s flag becomes 5 s; a zero flag keeps
                // 200 ms.
                val timeout =
                    if ((BuildEnvironment.current() == EnvironmentType.INTEGRATION_TEST) &&
                        flags.testSignalTimeout() > Duration.ZERO
                    ) {
                        maxOf(signalSource.timeout(), flags.testSignalTimeout())
                    } else {
                        signalSource.timeout()
                    }

                withTimeout(timeout) {
                    signalSource.getSignals()
                }
            } catch (e: Exception) {
                // TimeoutCancellationException is an Exception, so a source that exceeds its
                // timeout becomes an ExceptionOutcome here instead of cancelling the caller.
                ExceptionOutcome(e)
            }

        // Outcome types that are neither SuccessOutcome nor FailureOutcome match no branch and
        // have no effect.
        when (result) {
            is SuccessOutcome -> {
                val span = Tracing.startSpan(TraceName.CUI_NAME_SIGNAL_UPDATE_SIGNALS, emptyList(), true)
                span.use {
                    try {
                        // result.value is cast to CollectedSignals inside the try, so a wrong
                        // payload type is wrapped as SdkInternalException.
                        Tracing.currentTrace().metadata().signalInfo = SignalTraceInfo(signalSource.descriptor().id())
                        (result.value as CollectedSignals).addTo(signalsBuilder)
                    } catch (t: Throwable) {
                        span.recordException(t)
                        if (t is CriticalException) {
                            throw t
                        }
                        span.markFailed(t)
                        if (t is TimeoutCancellationException) {
                            throw SdkTimeoutException(t)
                        }
                        if (t is CancellationException) {
                            throw SdkCancellationException(t)
                        }
                        if (t is SdkException) {
                            throw t
                        }
                        throw SdkInternalException(t)
                    }
                }
            }

            is FailureOutcome -> {
                // Optional sources that fail are silently skipped. A required one throws, and
                // collectSignals turns that into an INTERNAL_ERROR outcome.
                if (signalSource.requirement() == SignalRequirement.REQUIRED) {
                    throw RequiredSignalException("Required signal with id ${signalSource.descriptor().id().name} failed: $result")
                }
            }
        }
    }
}
