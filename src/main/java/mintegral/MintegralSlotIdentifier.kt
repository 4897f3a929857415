/*
 * Immutable pair of an ad unit id and placement id, compared by value.
 */
package mintegral

data class MintegralSlotIdentifier(
    val adUnitId: String,
    val placementId: String,
)
