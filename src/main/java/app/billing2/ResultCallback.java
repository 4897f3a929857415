/*
 * Outcome of waiting for the billing connection: onSuccess once connected, onError with a code
 * otherwise.
 */
package app.billing2;

public interface ResultCallback {
    void onError(int i);

    void onSuccess();
}
