/*
 * Builds a deferred action that copies one group of plain targeting values into a user builder:
 * kind 0 sets the user id and external ids, and any other kind sets birth year, gender and
 * keywords. Null or empty values leave the builder untouched.
 */
package app.signals2

import com.explorestack.protobuf.adcom.Context
import io.bidmachine.TargetingParams

// Writes one group of targeting values, chosen by kind, into the user builder
internal fun UserTargetingLambda(
    data: TargetingParams.Data,
    userBuilder: Context.User.Builder,
    kind: Int,
): () -> Unit = {
    when (kind) {
        0 -> {
            data.userId?.let { userBuilder.id = it }
            data.externalUserIdList?.takeIf { it.isNotEmpty() }
                ?.let { externalUserIDs ->
                    Context.Data.newBuilder().apply {
                        id = "external_user_ids"
                        externalUserIDs.forEach { externalUserID ->
                            val id = externalUserID.runCatching { sourceId }.getOrNull()
                            val value = externalUserID.runCatching { this.value }.getOrNull()
                            if (!id.isNullOrEmpty() && !value.isNullOrEmpty()) {
                                addSegment(
                                    Context.Data.Segment.newBuilder()
                                        .setId(id)
                                        .setValue(value)
                                )
                            }
                        }
                    }.build()
                }?.let { userBuilder.addData(it) }
        }
        else -> {
            data.birthdayYear?.let { userBuilder.yob = it.toInt() }
            data.gender?.let { userBuilder.gender = it.ortbValue }
            data.keywords?.takeIf { it.isNotEmpty() }
                ?.joinToString(separator = ",")
                ?.let { userBuilder.keywords = it }
        }
    }
}
