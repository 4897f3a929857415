/*
 * Exposes the current version parser as a callable provider.
 */
package app.signals2

import versioning.SemanticVersion

internal class VersionProvider {

    val currentVersionProvider: Function0<SemanticVersion> = CurrentVersionLambda
}
