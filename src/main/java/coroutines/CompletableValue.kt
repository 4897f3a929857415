package coroutines

/** A value completed once, with a result or a failure, that coroutines wait for. */
typealias CompletableValue = kotlinx.coroutines.CompletableDeferred<Any?>
