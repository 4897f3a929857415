package ads.helpers;

import java.security.MessageDigest;

/** Adds one option's value to a cache key's digest. */
public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
