// Stands in for BidMachine's unified mediation parameters (BidMachine SDK, not served): values by key.
package mediation;

public interface AudienceNetworkManager {
    String getString(String key);

    boolean getBoolean(String key);
}
