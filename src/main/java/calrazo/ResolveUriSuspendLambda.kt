/*
 * Resolves a Uri on the resolve context, then switches to the apply context to apply it, or to
 * clear when none was obtained.
 */
package calrazo

import android.net.Uri
import kotlinx.coroutines.withContext

private suspend fun UriResolver.resolveResult(): Uri? =
    resolve().getOrNull()

internal suspend fun UriResolver.resolveAndApply() {
    val resolvedUri = withContext(dispatchers.resolveContext()) {
        resolveResult()
    }

    if (resolvedUri != null) {
        withContext(dispatchers.applyContext()) {
            apply(resolvedUri)
        }
    } else {
        withContext(dispatchers.applyContext()) {
            clear()
        }
    }
}
