package counters;

/** Guards the counting of sent install events (its class is the lock). */
public final class SendCounter {
    private SendCounter() {
    }
}
