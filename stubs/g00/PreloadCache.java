// Stands in for an obfuscated SDK's cache-callback marker type (internals, not served).
package g00;

public interface PreloadCache {
}
