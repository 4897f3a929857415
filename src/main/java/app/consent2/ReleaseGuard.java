/*
 * One-way flag; once released is set, checkNotReleased throws IllegalStateException.
 */
package app.consent2;

public final class ReleaseGuard {
    public volatile boolean released;

    public void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
