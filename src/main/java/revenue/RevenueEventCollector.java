package revenue;

/** Collects revenue events for the service that reports them. */
public class RevenueEventCollector {
    public final Object service;

    public RevenueEventCollector(Object service) {
        this.service = service;
    }
}
