// Stands in for the BidMachine SDK's close listener (not served).
package app.signals2;

public interface CloseListener {
    void onClose();
}
