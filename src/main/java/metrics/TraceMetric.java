package metrics;

/**
 * A measured trace.
 */
public class TraceMetric {
}
