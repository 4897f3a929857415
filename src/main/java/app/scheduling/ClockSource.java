package app.scheduling;

/**
 * Where a preload's timed work runs.
 */
public interface ClockSource {
}
