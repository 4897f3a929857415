package app.events;

import app.core3.AppLogger;

/**
 * Holds the shared logger for common events.
 */
public abstract class EventsHolder {
    /**
     * One logger instance tagged "CommonEvents", created once when the class loads and shared by
     * every caller.
     */
    public static final AppLogger commonEvents = new AppLogger("CommonEvents");
}
