/* Stand-in for an obfuscated class of an SDK build (not served): a retry policy. */
package qx;

/** A retry policy: attempts, backoff multiplier, and whether delays grow. */
public final class d_2 {
    public final int maxAttempts;
    public final float multiplier;
    public final boolean exponential;

    public d_2(int maxAttempts, float multiplier, boolean exponential) {
        this.maxAttempts = maxAttempts;
        this.multiplier = multiplier;
        this.exponential = exponential;
    }
}
