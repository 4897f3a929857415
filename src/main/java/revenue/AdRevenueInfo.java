package revenue;

/** The revenue of one ad impression. */
public class AdRevenueInfo {
    public String source;
    public String unitId;
    public String currency;
    public double revenue;
    public String label;
}
