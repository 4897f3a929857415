package loaderror;

/** Marks the class that decides retry delays and fallbacks for failed loads (its getRetryDelayMs and getRetryDecision). */
public interface LoadErrorPolicy {
}
