package fullscreen;

/**
 * Closes the full-screen ad on show. The ad's screen itself is finished by the caller a moment
 * later; with no ad window of its own open here, close has nothing more to take down.
 */
public final class FullscreenCloser {
    private FullscreenCloser() {
    }

    public static void close() {
    }
}
