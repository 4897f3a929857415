/*
 * Builds a one-line log label from an ad unit's id and price.
 */
package ads.dynamic;

import io.bidmachine.protobuf.Waterfall;

public abstract class AdUnitFormatter {

    public static String describeAdUnit(Waterfall.Configuration.AdUnit unit) {
        return "adUnitId - " + unit.getAdUnitId() + ", price - " + unit.getPrice();
    }

}
