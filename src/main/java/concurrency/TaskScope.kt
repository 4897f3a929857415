package concurrency

/** The scope a composed view's tasks run in. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
