package revenue;

import android.os.Bundle;

/** One paid impression as the revenue listeners get it. */
public final class AdRevenueEvent {
    public Bundle extras;
    public String mediation;
    public String source;
    public String segment;
    public String countryCode;
    public String adNetwork;
    public String unitId;
    public String networkUnitId;
    public String adType;
    public String currency;
    /** In whole currency units. */
    public double revenue;
    public String precision;
    public String scene;
}
