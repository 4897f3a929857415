/*
 * Builds the extraction collaborators from one ExtractorConfig and hands out task holders made
 * from them. Most collaborators are lazy, so each is created on first access and shares one
 * supervisor-backed coroutine context. createBackgroundTask turns a color into detector settings,
 * and createSamplingTask turns it into sampling parameters.
 */
package ads.render

import ads3.DelegatingCallbacks
import androidx.media3.exoplayer.trackselection.b_2
import app.common2.MultiHandler
import app.core.TaggedHolder
import app.runner.TaskRunner
import app.support.Logging
import kotlinx.coroutines.SupervisorJob

internal class ExtractionModule {
    /**
     * A SupervisorJob keeps one failing child from cancelling the others; the task runner and
     * background holders share this context.
     */
    val coroutineContext = SupervisorJob() + Logging.workContext()

    val config = ExtractorConfig()

    private val taskRunner by lazy { TaskRunner(coroutineContext) }

    private val backgroundHandler by lazy(BackgroundHandlerProvider)

    private val measurementSource by lazy(ExtractorFactory)

    private val performanceMeasurer by lazy { AdEventListener(measurementSource) }

    private val fallbackHandler by lazy(DefaultFactory)

    /**
     * Built on first access; with default config it scales bitmaps between 200 and 512 px and uses
     * the background handler's dispatcher.
     */
    private val samplingTask: ScanState by lazy {
        ScanState(
            scalingStrategy = ScaledBitmapConfig(
                minDimensionPx = config.dimensionsRangePx.first,
                maxDimensionPx = config.dimensionsRangePx.last
            ),
            meanColorBackgroundCalculator = Logging,
            coroutineDispatcher = backgroundHandler.dispatcher
        )
    }

    private val scalingStrategy = AutoInlineConfig()

    private val samplingConfigHolder =
            DelegatingCallbacks(
                config = SamplingConfig(
                    maxOffsetPx = config.maxOffsetPx,
                    maxSampleSizePx = config.maxSampleSizePx,
                    samplingStrategy = b_2(config.dimensionsRangePx.last),
                )
            )

    private val samplingStrategyHolder =
            AudienceNetworkManager(
                b_2(config.dimensionsRangePx.last),
            )

    /**
     * Each call builds a fresh BackgroundDetectorConfig; a null color passes through unchanged,
     * with default thresholds of 0.01, 0.02 and 0.04.
     */
    fun createBackgroundTask(backgroundColor: Int?): TaggedHolder {
        return TaggedHolder(
            coroutineContext = coroutineContext,
            config = samplingStrategyHolder,
            delegate = MultiHandler(
                config = BackgroundDetectorConfig(
                    backgroundColor = backgroundColor,
                    alphaThreshold = config.detectorAlphaThreshold,
                    tolerance = config.detectorTolerance,
                    brightnessThreshold = config.detectorBrightnessThreshold
                )
            ),
            scalingStrategy = scalingStrategy
        )
    }

    /**
     * backgroundColor!! throws NullPointerException when null, so callers must pass a color;
     * defaults give a 512 px cap and steps of 1 to 8 px.
     */
    fun createSamplingTask(backgroundColor: Int?): ads3.TaggedHolder {
        return ads3.TaggedHolder(
            SamplingParams(
                defaultColor = backgroundColor!!,
                maxDimensionPx = config.dimensionsRangePx.last,
                minSampleStepPx = config.sampleStepRangePx.first,
                maxSampleStepPx = config.sampleStepRangePx.last,
            ),
            scalingStrategy = scalingStrategy
        )
    }
}
