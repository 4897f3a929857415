/*
 * Plain mutable record of one ad revenue event, printed through toString for logging. It holds
 * string fields such as mediation, network and placement, a numeric revenue and an optional extra
 * Bundle.
 */
package ads.model2;

import android.os.Bundle;

public final class AdRevenue {
    public String mediation, currency, network, adUnit, placement, countryCode, adType, scene, sourcePage, impressionId, precision;
    public double revenue;
    public Bundle extra;

    @Override
    public String toString() {
        // The sourcePage field is printed under the label "from", so log lines do not show its
        // field name; null fields print as the word null.
        return "AdRevenue{" +
                "mediation='" + mediation + '\'' +
                ", currency='" + currency + '\'' +
                ", revenue=" + revenue +
                ", network='" + network + '\'' +
                ", adUnit='" + adUnit + '\'' +
                ", placement='" + placement + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", adType='" + adType + '\'' +
                ", scene='" + scene + '\'' +
                ", from='" + sourcePage + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", precision='" + precision + '\'' +
                ", extra=" + extra +
                '}';
    }
}
