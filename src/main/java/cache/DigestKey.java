/*
 * Pairs a MessageDigest with a ReleaseGuard created once per instance, and getResult returns that
 * same guard on every call.
 */
package cache;

import app.consent2.ReleaseGuard;

import app.request.ResultProvider;

import java.security.MessageDigest;

public final class DigestKey implements ResultProvider {
    public final ReleaseGuard result = new ReleaseGuard();
    public final MessageDigest digest;

    public DigestKey(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final ReleaseGuard getResult() {
        return result;
    }
}
