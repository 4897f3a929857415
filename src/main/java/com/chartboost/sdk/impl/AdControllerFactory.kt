/*
 * Builds an ad by gathering services from a DependencyContainer and passing nine of them to the
 * factory function that get supplies. Field initializers run in declaration order, so the lazy
 * adComponent is created during construction, when primaryComponent and secondaryComponent read
 * from it. stateReference stays unresolved until the first createAd call.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function9

class AdControllerFactory(
    adType: SearchTitleClickListener,
    private val get: () -> Function9<CleanupScope, LayoutNode, UiPoster, AtomicReference<*>, ScheduledExecutorService,
        AdsManagerRunnable, ClickHandler, TrackerComponent, Any?, Any?>,
    private val mediation: Mediation?,
    private val dependencyContainer: DependencyContainer = DependencyContainer,
) {
    /**
     * Although lazy, it is built in the constructor by the initializers that follow, and it
     * captures the adType constructor parameter.
     */
    val adComponent: CallbackRunnable by lazy {
        CallbackRunnable(
            dependencyContainer.androidComponent,
            dependencyContainer.sdkComponent,
            adType,
            dependencyContainer.requestComponent,
            dependencyContainer.privacyComponent,
            mediation,
            dependencyContainer.mediaComponent,
            dependencyContainer.trackingComponent,
        )
    }
    private val primaryComponent: CleanupScope = adComponent.cleanupScope
    private val secondaryComponent: LayoutNode = adComponent.layoutNode
    private val eventComponent: UiPoster = dependencyContainer.androidComponent.uiPoster
    val stateReference: AtomicReference<*> by lazy {
        dependencyContainer.sdkComponent.configReference
    }
    private val scheduler: ScheduledExecutorService = dependencyContainer.executorComponent.scheduledExecutor
    private val clickHandler: ClickHandler = dependencyContainer.sdkComponent.clickHandler
    private val trackerComponent: TrackerComponent = dependencyContainer.androidComponent.trackerComponent

    /**
     * Created once per factory, so every ad from createAd gets the same sink.
     */
    private val sessionSink: AdsManagerRunnable = App(dependencyContainer.androidComponent).create()

    /**
     * get() runs on each call, so it may return a different function every time; the arguments
     * must keep the Function9 parameter order, with the event tracker as the untyped ninth.
     */
    fun createAd(): Any? = get()(
        primaryComponent, secondaryComponent, eventComponent, stateReference, scheduler,
        sessionSink, clickHandler, trackerComponent, dependencyContainer.trackingComponent.eventTracker,
    )
}
