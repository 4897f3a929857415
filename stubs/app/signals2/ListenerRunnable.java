// Stands in for the BidMachine SDK's listener task (not served): tells a close listener on the thread it runs on.
package app.signals2;

public final class ListenerRunnable implements Runnable {
    private final CloseListener listener;
    private final int kind;

    public ListenerRunnable(CloseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onClose();
    }
}
