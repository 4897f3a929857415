/*
 * Lets a cache source say whether its stored data needs refetching.
 */
package app.drama;

public interface CacheStaleness {
    boolean isStale();
}
