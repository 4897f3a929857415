/*
 * newBuilder starts a Builder, its setters fill either metric and return the builder for chaining,
 * and build copies both fields into a new record.
 */
package metrics;

/**
 * One metric to send: a request metric or a trace metric.
 */
public class MetricRecord {
    public final RequestMetric requestMetric;
    public final TraceMetric traceMetric;

    /**
     * Package-private, so records come only through Builder.build; a metric that was never set
     * stays null in the record.
     */
    MetricRecord(Builder builder) {
        this.requestMetric = builder.requestMetric;
        this.traceMetric = builder.traceMetric;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        RequestMetric requestMetric;
        TraceMetric traceMetric;

        public Builder setRequestMetric(RequestMetric metric) {
            this.requestMetric = metric;
            return this;
        }

        public Builder setTraceMetric(TraceMetric metric) {
            this.traceMetric = metric;
            return this;
        }

        public MetricRecord build() {
            return new MetricRecord(this);
        }
    }
}
