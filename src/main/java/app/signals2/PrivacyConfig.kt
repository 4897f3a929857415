/*
 * Groups the privacy state of one session: the session id, restriction mode, publisher and
 * platform settings, restriction kinds and rules, data restrictions and the masker. All eight
 * values are non-null and fixed at construction, and equals and hashCode cover each of them.
 * PrivacyDataMasker does not override equals, so two configs are equal only when they share the
 * same masker instance, even if the keys match.
 */
package app.signals2

import io.bidmachine.DataRestrictionsImpl

internal class PrivacyConfig(
    sessionIdParam: String,
    privacyRestrictionModeParam: PrivacyRestrictionMode,
    publisherPrivacySettingsParam: PublisherPrivacySettings,
    platformPrivacySettingsParam: PlatformPrivacySettings,
    restrictionKindListParam: List<RestrictionKind>,
    privacyGroupRestrictionsParam: RestrictionRules,
    dataRestrictionsParam: DataRestrictionsImpl,
    privacyDataMaskerParam: PrivacyDataMasker
) {
    val sessionId: String = sessionIdParam
    val privacyRestrictionMode: PrivacyRestrictionMode = privacyRestrictionModeParam
    val publisherPrivacySettings: PublisherPrivacySettings = publisherPrivacySettingsParam
    val platformPrivacySettings: PlatformPrivacySettings = platformPrivacySettingsParam
    val restrictionKindList: List<RestrictionKind> = restrictionKindListParam
    val privacyGroupRestrictions: RestrictionRules = privacyGroupRestrictionsParam
    val dataRestrictions: DataRestrictionsImpl = dataRestrictionsParam
    val privacyDataMasker: PrivacyDataMasker = privacyDataMaskerParam

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyConfig) return false

        if (sessionId != other.sessionId) return false
        if (privacyRestrictionMode != other.privacyRestrictionMode) return false
        if (publisherPrivacySettings != other.publisherPrivacySettings) return false
        if (platformPrivacySettings != other.platformPrivacySettings) return false
        // List equality goes by contents and order, so the same kinds in another order make the
        // configs unequal.
        if (restrictionKindList != other.restrictionKindList) return false
        if (privacyGroupRestrictions != other.privacyGroupRestrictions) return false
        if (dataRestrictions != other.dataRestrictions) return false
        if (privacyDataMasker != other.privacyDataMasker) return false

        return true
    }

    /**
     * Uses the same eight fields as equals, so equal configs always hash alike.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + privacyRestrictionMode.hashCode()
        result = 31 * result + publisherPrivacySettings.hashCode()
        result = 31 * result + platformPrivacySettings.hashCode()
        result = 31 * result + restrictionKindList.hashCode()
        result = 31 * result + privacyGroupRestrictions.hashCode()
        result = 31 * result + dataRestrictions.hashCode()
        result = 31 * result + privacyDataMasker.hashCode()
        return result
    }
}
