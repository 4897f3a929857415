/*
 * Single-method contract for producing a fetch result, with the Kotlin coroutine continuation
 * passed in explicitly.
 */
package image.loader;

import kotlin.coroutines.Continuation;

public interface Fetcher {

  Object fetch(Continuation continuation);
}
