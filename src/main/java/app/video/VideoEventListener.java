package app.video;

/** Told of a player's video events. */
public interface VideoEventListener {
}
