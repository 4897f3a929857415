package app.action;

/** The helper a host creates for itself, once, and then reuses. */
public final class DefaultHelper implements Helper {
}
