/*
 * Holds one SHA-256 MessageDigest, created when the holder is constructed.
 */
package digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A pooled SHA-256 digest.
 */
public final class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder() {
        // If the SHA-256 algorithm is missing, the exception is rethrown unchecked, so
        // construction fails rather than leaving the field unset.
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
