package app.debug;

/** A message for a player component: its target, type and payload, and whether it was handled. */
public class MessageDelivery {
    /** Takes messages by type. */
    public interface Target {
        void handleMessage(int type, Object payload) throws DeliveryException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    private boolean processed;
    private boolean delivered;

    public MessageDelivery(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Records the outcome and wakes any thread waiting for it. */
    public synchronized void markAsProcessed(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }

    public synchronized boolean isProcessed() {
        return processed;
    }
}
