package coroutines

/** How a coroutine starts: dispatched, lazily, atomically or undispatched. */
typealias StartMode = kotlinx.coroutines.CoroutineStart
