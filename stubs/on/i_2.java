/* Stand-in for an obfuscated class of the Firebase Crashlytics build (not served): a crash handler holding the controller. */
package on;

public final class i_2 {
    public final k_2 e;

    public i_2(k_2 e) {
        this.e = e;
    }
}
