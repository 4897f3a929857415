/* Stand-in for an obfuscated class of the Firebase Crashlytics build (not served): app settings. */
package wn;

public final class a {
}
