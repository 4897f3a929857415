/*
 * Contract with a suspending fetchTime, plus getters for fraction, enabled state and timeout.
 */
package app.time;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface TimeSource {
    Double getFraction();

    Object fetchTime(Continuation continuation);

    Boolean isEnabled();

    Duration getTimeout();
}
