/*
 * Collects the parts of a rollout assignment one field at a time. build then checks them and
 * returns an immutable RolloutAssignment whose equality and hash cover all five parts. A long
 * cannot be null, so setFlags is the only sign that templateVersion was assigned.
 */
package rollouts;

/**
 * Builds one rollout assignment. setFlags bit 1 records that templateVersion was set; build
 * fails without it.
 */
public class RolloutBuilder {
    public String rolloutId;
    public String variantId;
    public String parameterKey;
    public String parameterValue;
    public long templateVersion;
    public int setFlags;

    public RolloutAssignment build() {
        // Example: with all four strings set but setFlags 0, build throws; with setFlags 1 and
        // templateVersion 0, it passes. Only the lowest bit is checked.
        if ((setFlags & 1) == 0 || rolloutId == null || variantId == null || parameterKey == null
                || parameterValue == null) {
            throw new IllegalStateException("Missing required properties of the rollout assignment");
        }
        return new RolloutAssignment(rolloutId, variantId, parameterKey, parameterValue, templateVersion);
    }

    /** Which variant of a rollout this install is in, and the parameter value it gets. */
    public static final class RolloutAssignment {
        public final String rolloutId;
        public final String variantId;
        public final String parameterKey;
        public final String parameterValue;
        public final long templateVersion;

        RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue,
                long templateVersion) {
            this.rolloutId = rolloutId;
            this.variantId = variantId;
            this.parameterKey = parameterKey;
            this.parameterValue = parameterValue;
            this.templateVersion = templateVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof RolloutAssignment)) {
                return false;
            }
            RolloutAssignment other = (RolloutAssignment) o;
            // build has checked these strings for null, so equals is called on them directly.
            return rolloutId.equals(other.rolloutId) && variantId.equals(other.variantId)
                    && parameterKey.equals(other.parameterKey) && parameterValue.equals(other.parameterValue)
                    && templateVersion == other.templateVersion;
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal assignments give equal
            // hashes.
            return java.util.Objects.hash(rolloutId, variantId, parameterKey, parameterValue, templateVersion);
        }
    }
}
