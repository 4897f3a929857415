package coroutines

/** A running coroutine's job. */
typealias JobHandle = kotlinx.coroutines.Job
