package concurrency

/** A coroutine's result to come. */
typealias DeferredResult = kotlinx.coroutines.Deferred<Any?>
