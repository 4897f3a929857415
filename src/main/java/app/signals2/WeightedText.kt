/*
 * Pairs a string with a float weight; equality is by identity.
 */
package app.signals2

internal class WeightedText(
    val text: String,
    val weight: Float,
)
