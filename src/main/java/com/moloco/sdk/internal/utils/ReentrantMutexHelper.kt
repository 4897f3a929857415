package com.moloco.sdk.internal.utils

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Utility function to run a suspending block with a reentrant mutex.
 *
 * @receiver The mutex to lock.
 * @param block The block to run.
 */
suspend fun <T> Mutex.withReentrantMutex(block: suspend () -> T): T {
    val key = ReentrantMutexContextKey(this)
    val result = coroutineContext[key]
    // A key for this mutex in the context means this coroutine already holds it, and locking again
    // would suspend forever.
    return if (result != null) {
        block()
    } else {
        // The context is marked before locking, so nested calls see the key.
        withContext(context = ReentrantMutexBlock(key = key)) {
            this@withReentrantMutex.withLock { block() }
        }
    }
}
