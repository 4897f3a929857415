package signal;

/** Told when an operation it listens to is cancelled. */
public interface CancelListener {
    void onCancel();
}
