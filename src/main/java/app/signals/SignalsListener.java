/*
 * Callback interface with a single method that receives the collected signals as one string.
 */
package app.signals;

public interface SignalsListener {
    void onSignalsCollected(String signals);
}
