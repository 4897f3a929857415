package app.router;

/** A background task that CallbackRouter keeps by id while it runs. */
public interface TrackableTask {
}
