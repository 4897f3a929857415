// Stands in for the back-press callback the Moloco SDK's activity registers (Moloco SDK, not served).
package activity;

public interface BackCallback {
    void handleOnBackPressed();
}
