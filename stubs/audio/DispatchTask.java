// Stands in for media3's audio event dispatch (posted to the event handler): kind 8 reports an audio sink error.
package audio;

public final class DispatchTask implements Runnable {
    private final AudioRenderer.EventDispatcher dispatcher;
    private final Object arg;
    private final int kind;

    public DispatchTask(AudioRenderer.EventDispatcher dispatcher, Object arg, int kind) {
        this.dispatcher = dispatcher;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8 && dispatcher.listener != null) {
            dispatcher.listener.onAudioSinkError((Exception) arg);
        }
    }
}
