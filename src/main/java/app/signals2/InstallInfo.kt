/*
 * Holds install referrer details as nullable values taken from the constructor, with value
 * equality over all seven fields. equals and hashCode use the same fields, so equal instances
 * always hash alike. Any field may be null: a null compares equal only to null and adds 0 to the
 * hash. toString lists every field by name.
 */
package app.signals2

internal class InstallInfo(
    referrerUrl: String?,
    installVersion: String?,
    referrerClickMillis: Long?,
    beginTimeMillis: Long?,
    referrerClickServerSec: Long?,
    installBeginServerSec: Long?,
    googlePlayInstantParam: Boolean?
) {
    // Referrer url
    val installReferrerUrl: String? = referrerUrl
    val installVersion: String? = installVersion
    val installReferrerClickSec: Long? = referrerClickMillis
    val installBeginSec: Long? = beginTimeMillis
    // Referrer click in server seconds
    val installReferrerClickServerSec: Long? = referrerClickServerSec
    // Install time in server seconds
    val installBeginServerSec: Long? = installBeginServerSec
    // Indicates whether the install referrer belongs to an Instant App.
    val isGooglePlayInstant: Boolean? = googlePlayInstantParam

    /**
     * Checks identity first, then type, then each field in declaration order, returning false at
     * the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallInfo) return false

        if (installReferrerUrl != other.installReferrerUrl) return false
        if (installVersion != other.installVersion) return false
        if (installReferrerClickSec != other.installReferrerClickSec) return false
        if (installBeginSec != other.installBeginSec) return false
        if (installReferrerClickServerSec != other.installReferrerClickServerSec) return false
        if (installBeginServerSec != other.installBeginServerSec) return false
        if (isGooglePlayInstant != other.isGooglePlayInstant) return false

        return true
    }

    /**
     * Starts from the first field and folds in each next one as 31 * result + hash, so the field
     * order changes the result.
     */
    override fun hashCode(): Int {
        var result = installReferrerUrl?.hashCode() ?: 0
        result = 31 * result + (installVersion?.hashCode() ?: 0)
        result = 31 * result + (installReferrerClickSec?.hashCode() ?: 0)
        result = 31 * result + (installBeginSec?.hashCode() ?: 0)
        result = 31 * result + (installReferrerClickServerSec?.hashCode() ?: 0)
        result = 31 * result + (installBeginServerSec?.hashCode() ?: 0)
        result = 31 * result + (isGooglePlayInstant?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "InstallInfo(" +
                "installReferrerUrl=$installReferrerUrl, " +
                "installVersion=$installVersion, " +
                "installReferrerClickSec=$installReferrerClickSec, " +
                "installBeginSec=$installBeginSec, " +
                "installReferrerClickServerSec=$installReferrerClickServerSec, " +
                "installBeginServerSec=$installBeginServerSec, " +
                "isGooglePlayInstant=$isGooglePlayInstant)"
}
