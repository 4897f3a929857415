package futures;

/**
 * Binds the holder that completes a future to the job behind it; the returned value labels the
 * future in its toString.
 */
public interface CompleterBinder {
    Object bindCompleter(AsyncResultHolder holder);
}
