package dispatch;

import androidx.media3.common.FlagSet;

/**
 * One registered listener: the event flags it has seen since the last iteration ended, whether it
 * still waits for that end, and whether it was released (then it hears nothing more).
 */
public final class ListenerHolder<T> {
    public final T listener;
    public FlagSet.Builder flags = new FlagSet.Builder();
    public boolean needsIterationFinished;
    public boolean released;

    public ListenerHolder(T listener) {
        this.listener = listener;
    }

    public void release() {
        released = true;
    }
}
