/*
 * Builds a deferred action that fills a MaskedSignals builder with one group of targeting values.
 * Each value goes through a k2_2 call, is then masked by the PrivacyDataMasker and finally
 * converted with toStringValue. Nothing is written until the returned lambda runs, and fields
 * whose value is null are left unset. kind 0 covers the user and external ids, 1 covers birth
 * year, gender and keywords, and any other value covers city, zip and location.
 */
package app.signals2

import app.support2.toStringValue
import io.bidmachine.TargetingParams
import io.bidmachine.k2_2
import io.bidmachine.protobuf.sdk.MaskedSignals
import java.nio.charset.StandardCharsets

// Writes one group of masked targeting values, chosen by kind, into the builder
internal fun MaskedSignalsLambda(
    data: TargetingParams.Data,
    builder: MaskedSignals.Builder,
    masker: PrivacyDataMasker,
    kind: Int
): () -> Unit = {
    when (kind) {
        0 -> {
            data.userId?.let {
                builder.setUserId(
                    masker.mask(k2_2.E(it))
                        .toStringValue()
                )
            }
            // Each external id becomes a map with keys id and value; the list goes through k2_2.K,
            // and its string form is masked as UTF-8 bytes.
            data.externalUserIdList?.let { externalUserIDs ->
                val listAsString = k2_2.K(
                    externalUserIDs
                        .map { externalUserID ->
                            mapOf(
                                "id" to externalUserID.sourceId,
                                "value" to externalUserID.value
                            )
                        }
                )
                    .toString()
                builder.setExternalUserIds(
                    masker.mask(listAsString.toByteArray(StandardCharsets.UTF_8))
                        .toStringValue()
                )
            }
        }
        1 -> {
            data.birthdayYear?.let {
                builder.setYob(
                    masker
                        .mask(k2_2.C(it.toInt()))
                        .toStringValue()
                )
            }
            data.gender?.let {
                builder.setGender(
                    masker
                        .mask(k2_2.E(it.ortbValue))
                        .toStringValue()
                )
            }
            // An empty keyword list is skipped; otherwise the words are joined with commas, so a
            // and b become a,b.
            data.keywords?.takeIf { it.isNotEmpty() }
                ?.let {
                    builder.setKeywords(
                        masker
                            .mask(k2_2.E(it.joinToString(separator = ",")))
                            .toStringValue()
                    )
                }
        }
        else -> {
            data.city?.let {
                builder.setUserCity(
                    masker.mask(k2_2.E(it))
                        .toStringValue()
                )
            }
            data.zip?.let {
                builder.setUserZip(
                    masker.mask(k2_2.E(it))
                        .toStringValue()
                )
            }
            // Latitude and longitude are narrowed to Float before encoding, and both are set only
            // when a location exists.
            data.deviceLocation?.let {
                builder.setUserLat(
                    masker.mask(k2_2.B(it.latitude.toFloat()))
                        .toStringValue()
                )
                builder.setUserLon(
                    masker.mask(k2_2.B(it.longitude.toFloat()))
                        .toStringValue()
                )
            }
        }
    }
}
