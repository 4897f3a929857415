// Stands in for BidMachine's network ad unit (BidMachine SDK, not served): an id and its parameters.
package io.bidmachine;

import java.util.Map;

public final class NetworkAdUnit {
    public final String id;
    public final Map<String, Object> customParams;

    public NetworkAdUnit(String id, Map<String, Object> customParams) {
        this.id = id;
        this.customParams = customParams;
    }

    public String getId() {
        return id;
    }
}
