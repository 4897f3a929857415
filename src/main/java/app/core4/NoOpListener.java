/*
 * EventPublisher implementation that adds no members of its own.
 */
package app.core4;

import events.EventPublisher;

public final class NoOpListener implements EventPublisher {
}
