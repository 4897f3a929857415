/*
 * Holds the request counts and session time, each tagged with a JsonKey name and exposed to Java
 * as a plain field.
 */
package ads.signals

import json.JsonKey

data class AppStats(
    @JsonKey("seq_num")
    @JvmField
    val sequenceNumber: String,
    @JsonKey("preqs")
    @JvmField
    val priorRequestCount: Int,
    @JsonKey("preqs_in_session")
    @JvmField
    val priorRequestInSessionCount: Int,
    @JsonKey("time_in_session")
    @JvmField
    val timeInSessionMilliseconds: Long
) {
    /**
     * Takes the same four values in a different order and forwards them; for example (3, 500L, 1,
     * "a") gives sequenceNumber "a" and priorRequestCount 3.
     */
    constructor(
        priorRequestCount: Int,
        timeInSessionMilliseconds: Long,
        priorRequestInSessionCount: Int,
        sequenceNumber: String
    ) : this(sequenceNumber, priorRequestCount, priorRequestInSessionCount, timeInSessionMilliseconds)
}
