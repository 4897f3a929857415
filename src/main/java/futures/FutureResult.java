package futures;

/** Starts an asynchronous job that completes the given holder; returns a tag describing the job. */
public interface FutureResult {
    Object attach(AsyncResultHolder holder);
}
