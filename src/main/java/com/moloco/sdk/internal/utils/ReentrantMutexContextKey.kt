/*
 * A coroutine context key built from a mutex; as a data class, keys with the same mutex are equal.
 */
package com.moloco.sdk.internal.utils

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

internal data class ReentrantMutexContextKey(val mutex: Mutex) :
    CoroutineContext.Key<ReentrantMutexBlock<*>>
