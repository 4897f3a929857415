package pv;

/**
 * Hears a preview player view's playback (app.holder.MultiHolder relays the player's events): i when
 * playback begins, g on each progress tick, h at the end (true when it stopped short of the end).
 */
public interface i_2 {
    void i();

    void g();

    void h(boolean aborted);
}
