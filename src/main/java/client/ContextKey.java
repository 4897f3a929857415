/*
 * Marker key type for coroutine context lookup, with no members of its own.
 */
package client;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {
}
