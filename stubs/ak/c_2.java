// Stands in for the GMA next-gen SDK's adapter status (ads_mobile_sdk, not served): state, latency and description of one mediation adapter.
package ak;

public final class c_2 {
    public final Object initializationState;
    public final int latency;
    public final String description;

    public c_2(Object initializationState, int latency, String description) {
        this.initializationState = initializationState;
        this.latency = latency;
        this.description = description;
    }
}
