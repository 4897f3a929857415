/*
 * Contract for a callback that receives an event name with its Bundle.
 */
package app.events;

import android.os.Bundle;

public interface EventListener {
    void onEvent(Bundle data, String eventName);
}
