/*
 * Receiver for consent flow progress; only onComplete must be implemented.
 */
package app.consent2;

public interface ConsentCallback {
    default void onNetworkReady() {}
    void onComplete();
}
