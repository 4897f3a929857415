package app.storage2;

/**
 * Gives the cache key for what a data spec loads.
 */
public interface i_2 {
    String b(e5.l_2 dataSpec);
}
