// Stands in for media3's audio event dispatch (the player's audio engine, not rebuilt): hands an audio sink error (kind 8) to the renderer's listener.
package audio;

public final class PlayerErrorRunnable implements Runnable {
    private final AudioRenderer.EventDispatcher dispatcher;
    private final Exception error;
    private final int kind;

    public PlayerErrorRunnable(AudioRenderer.EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioRenderer.Listener listener = dispatcher.listener;
        if (listener != null) {
            listener.onAudioSinkError(error);
        }
    }
}
