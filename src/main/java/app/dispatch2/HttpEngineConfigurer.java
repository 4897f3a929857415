/*
 * Static pass-throughs that apply options to HttpEngine and DnsOptions builders and create a
 * MediaPlayer from a Context. The builder setters return the same builder, so the helpers drop the
 * return value and callers keep using the builder they passed in until they build it. These APIs
 * exist only from API 34, so callers must check the SDK level first.
 */
package app.dispatch2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

public abstract class HttpEngineConfigurer {
    public static MediaPlayer createMediaPlayer(Context context) {
        return new MediaPlayer(context);
    }

    public static void applyHttpCache(HttpEngine.Builder builder, int mode, long maxSize) {
        // mode is one of the HttpEngine.Builder HTTP_CACHE_ constants and maxSize is the limit in
        // bytes; the disk modes also need applyStoragePath on the same builder.
        builder.setEnableHttpCache(mode, maxSize);
    }

    public static void applyQuicHint(HttpEngine.Builder builder, String host, int port, int alternatePort) {
        builder.addQuicHint(host, port, alternatePort);
    }

    public static void applyPublicKeyPins(HttpEngine.Builder builder, String host, Set<byte[]> pins, boolean includeSubdomains, Instant expiration) {
        // pins hold SHA-256 hashes of the host's public keys, and they stop being enforced after
        // expiration.
        builder.addPublicKeyPins(host, pins, includeSubdomains, expiration);
    }

    public static void applyBrotli(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableBrotli(enabled);
    }

    public static void applyQuicOptions(HttpEngine.Builder builder, QuicOptions options) {
        builder.setQuicOptions(options);
    }

    public static void applyStoragePath(HttpEngine.Builder builder, String path) {
        builder.setStoragePath(path);
    }

    public static void applyUseStaleOnNameNotResolved(DnsOptions.StaleDnsOptions.Builder builder, int value) {
        builder.setUseStaleOnNameNotResolved(value);
    }

    public static void applyFreshLookupTimeout(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setFreshLookupTimeout(duration);
    }

    public static void applyMaxExpiredDelay(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setMaxExpiredDelay(duration);
    }

    public static void applyPersistHostCachePeriod(DnsOptions.Builder builder, Duration duration) {
        builder.setPersistHostCachePeriod(duration);
    }
}
