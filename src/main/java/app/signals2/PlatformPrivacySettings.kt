/*
 * Holds consent strings and subject flags for TCF v1 and v2, a CCPA string and GPP data, with
 * value equality over all seven fields. gppIds compares by list contents, so two settings built
 * from separate lists holding the same ids are equal and hash alike. A null field equals only null
 * and adds 0 to the hash.
 */
package app.signals2

import io.bidmachine.protobuf.sdk.MaskedSignals

internal class PlatformPrivacySettings(
    tcfV1Param: String?,
    tcfV1SubjectParam: Boolean?,
    tcfV2Param: String?,
    tcfV2SubjectParam: Boolean?,
    ccpaParam: String?,
    gppStringParam: String?,
    gppIdsParam: ArrayList<Int>?
) {
    // TCF v1
    val tcfV1: String? = tcfV1Param
    val tcfV1Subject: Boolean? = tcfV1SubjectParam
    // TCF v2
    val tcfV2: String? = tcfV2Param
    val tcfV2Subject: Boolean? = tcfV2SubjectParam
    // CCPA
    val ccpa: String? = ccpaParam
    // GPP
    val gppString: String? = gppStringParam
    /**
     * The given ArrayList is kept as is and exposed through the read-only List type.
     */
    val gppIds: List<Int>? = gppIdsParam

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformPrivacySettings) return false

        if (tcfV1 != other.tcfV1) return false
        if (tcfV1Subject != other.tcfV1Subject) return false
        if (tcfV2 != other.tcfV2) return false
        if (tcfV2Subject != other.tcfV2Subject) return false
        if (ccpa != other.ccpa) return false
        if (gppString != other.gppString) return false
        if (gppIds != other.gppIds) return false

        return true
    }

    /**
     * Folds the fields in declaration order as 31 * result + hash; reordering them changes every
     * hash.
     */
    override fun hashCode(): Int {
        var result = tcfV1?.hashCode() ?: 0
        result = 31 * result + (tcfV1Subject?.hashCode() ?: 0)
        result = 31 * result + (tcfV2?.hashCode() ?: 0)
        result = 31 * result + (tcfV2Subject?.hashCode() ?: 0)
        result = 31 * result + (ccpa?.hashCode() ?: 0)
        result = 31 * result + (gppString?.hashCode() ?: 0)
        result = 31 * result + (gppIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlatformPrivacySettings(tcfV1=$tcfV1, " +
                "tcfV1Subject=$tcfV1Subject, " +
                "tcfV2=$tcfV2, " +
                "tcfV2Subject=$tcfV2Subject, " +
                "ccpa=$ccpa, " +
                "gppString=$gppString, " +
                "gppIds=$gppIds)"

    private val lazyValue: Lazy<MaskedSignals> = lazy { maskedSignals() }
}
