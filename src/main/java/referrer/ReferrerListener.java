package referrer;

/**
 * Wants to hear when the install referrer has been read.
 */
public interface ReferrerListener {
}
