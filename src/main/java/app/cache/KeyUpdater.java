package app.cache;

import java.security.MessageDigest;

/**
 * Adds one option's value to a cache key digest.
 */
public interface KeyUpdater {
    void updateDigest(byte[] input, Object value, MessageDigest digest);
}
