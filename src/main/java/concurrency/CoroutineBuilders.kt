package concurrency

/** The same builders under the name the ad and compose code import. */
typealias CoroutineBuilders = coroutines.CoroutineBuilders
