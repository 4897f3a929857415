package concurrency

/** How a launched coroutine starts. */
typealias StartMode = kotlinx.coroutines.CoroutineStart
