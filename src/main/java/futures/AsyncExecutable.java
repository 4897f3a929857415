package futures;

/** Starts an asynchronous job that completes the holder's future; the result is a tag for it. */
public interface AsyncExecutable {
    Object runOnExecutor(AsyncResultHolder completer);
}
