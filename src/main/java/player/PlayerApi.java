package player;

/**
 * A player the playback controls drive.
 */
public interface PlayerApi {
}
