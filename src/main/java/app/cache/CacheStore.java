package app.cache;

/** The store the player's cached play data is kept in. */
public interface CacheStore {
}
