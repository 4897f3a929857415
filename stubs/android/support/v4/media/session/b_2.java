/* Stand-in for an obfuscated class of androidx.media's MediaSessionCompat build (not served): a media session. */
package android.support.v4.media.session;

/** A media session: s sets its playback state, G releases it. */
public final class b_2 {
    public int state;
    public boolean released;

    public void s(int state) {
        this.state = state;
    }

    public void G() {
        released = true;
    }
}
