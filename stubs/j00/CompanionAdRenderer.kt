// Stands in for BidMachine's broken-creative algorithm parameters (BidMachine SDK, not served): which check and its threshold.
package j00

class CompanionAdRenderer(val kind: Kind, val threshold: Float) {
    enum class Kind {
        LuminanceStandardDeviation,
        MajorityColor,
        NeighbourDifference
    }
}
