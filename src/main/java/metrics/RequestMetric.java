package metrics;

/**
 * A measured network request.
 */
public class RequestMetric {
}
