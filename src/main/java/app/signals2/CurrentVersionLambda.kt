/*
 * Parses a fixed version string on each call; a null parse is logged and becomes 0.0.0.
 */
package app.signals2

import app.core3.Utils
import logging.Logger2
import versioning.SemanticVersion

internal val CurrentVersionLambda: () -> SemanticVersion = {
    Utils.parseSemanticVersion("3.7.1") ?: run {
        Logger2.shared.e("Unexpected version parsing error: 3.7.1")
        SemanticVersion(0, 0, 0)
    }
}
