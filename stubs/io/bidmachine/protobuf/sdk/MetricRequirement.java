/* Stand-in for a BidMachine protobuf config message (not served); BidMachine is absent, so only the empty default instance exists. */
package io.bidmachine.protobuf.sdk;

public final class MetricRequirement {
    /** The geometry part of a requirement. */
    public static final class GeometryMetric {
        public boolean getVisible() {
            return false;
        }

        public boolean hasMinAlpha() {
            return false;
        }

        public double getMinAlpha() {
            return 0;
        }

        public boolean hasMinWidth() {
            return false;
        }

        public int getMinWidth() {
            return 0;
        }

        public boolean hasMinHeight() {
            return false;
        }

        public int getMinHeight() {
            return 0;
        }
    }

    public boolean hasGeometry() {
        return false;
    }

    public GeometryMetric getGeometry() {
        return new GeometryMetric();
    }

    public boolean hasVisibility() {
        return false;
    }

    public VisibilityMetric getVisibility() {
        return new VisibilityMetric();
    }

    public boolean hasLifecycle() {
        return false;
    }

    public LifecycleMetric getLifecycle() {
        return new LifecycleMetric();
    }

    public boolean hasOverlap() {
        return false;
    }

    public OverlapMetric getOverlap() {
        return new OverlapMetric();
    }

    /** Which metric the requirement holds. */
    public enum MetricCase {
        GEOMETRY,
        VISIBILITY,
        LIFECYCLE,
        OVERLAP,
        METRIC_NOT_SET
    }

    /**
     * Every has method returns false in this stub, so this always gives METRIC_NOT_SET; a protobuf
     * message reports whichever oneof field was set.
     */
    public MetricCase getMetricCase() {
        if (hasGeometry()) {
            return MetricCase.GEOMETRY;
        }
        if (hasVisibility()) {
            return MetricCase.VISIBILITY;
        }
        if (hasLifecycle()) {
            return MetricCase.LIFECYCLE;
        }
        return hasOverlap() ? MetricCase.OVERLAP : MetricCase.METRIC_NOT_SET;
    }
}
