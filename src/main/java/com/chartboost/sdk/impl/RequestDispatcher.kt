/*
 * Logs each request and hands it to the network executor wrapped in a NetworkRequestTask. The task
 * also gets the background executor, reachability, clock and UI poster. The event tracker is read
 * from its provider on every execute call rather than cached.
 */
package com.chartboost.sdk.impl

import java.util.concurrent.Executor

class RequestDispatcher(
    private val backgroundExecutor: Executor,
    private val factory: NetworkFactory,
    private val reachability: Reachability,
    private val timeSource: TimeProvider,
    private val uiPoster: UiPoster,
    private val networkExecutor: Executor,
    private val eventTrackerProvider: EventTrackerProvider,
) {

    fun execute(request: NetworkRequest) {
        SdkLogger.debug("Execute request: ${request.uri}", null)
        networkExecutor.execute(
            NetworkRequestTask(
                backgroundExecutor, factory, reachability,
                timeSource, uiPoster, request, eventTrackerProvider.eventTracker,
            ),
        )
    }

    fun getVersion(): String {
        return SdkContainer.getVersion()
    }
}
