/*
 * Callback that receives a provider rather than the value it supplies.
 */
package app.lazy;

public interface ValueConsumer {

    void accept(Provider2 value);

}
