package app.media;

/** An event a player reports to its video listener. */
public class PlaybackEvent {
}
