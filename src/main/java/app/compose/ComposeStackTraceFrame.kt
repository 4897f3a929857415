/*
 * A frame value keyed by its group offset. Two frames are equal when their groupOffset values are
 * equal, and a null offset hashes to 0, so all null-offset frames match.
 */
package app.compose

import app.billing.AppHelper

class ComposeStackTraceFrame(
    sourceInfo: AppHelper?,
    val groupOffset: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeStackTraceFrame) return false
        return groupOffset == other.groupOffset
    }

    override fun hashCode(): Int = groupOffset ?: 0

    override fun toString(): String =
        "ComposeStackTraceFrame(sourceInfo=" + null + ", groupOffset=" + groupOffset + ")"
}
