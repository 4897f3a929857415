/*
 * Records one app version with its session count, first and last session times, and current and
 * last session durations; equality comes from the data class over all six.
 */
package app.signals2

import versioning.SemanticVersion

internal data class VersionMilestone(
    val version: SemanticVersion,
    val sessionCount: Int,
    val firstSessionTime: Long,
    val lastSessionTime: Long,
    val currentSessionDuration: Long,
    val lastSessionDuration: Long
) {
    override fun toString(): String =
        "VersionMilestone(" +
                "version=$version, " +
                "sessionCount=$sessionCount, " +
                "firstSessionTime=$firstSessionTime, " +
                "lastSessionTime=$lastSessionTime, " +
                "currentSessionDuration=$currentSessionDuration, " +
                "lastSessionDuration=$lastSessionDuration)"
}
