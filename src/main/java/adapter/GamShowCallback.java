package adapter;

/**
 * Told how the show of an InternalGamAd went.
 */
public interface GamShowCallback {
}
