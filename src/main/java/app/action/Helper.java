package app.action;

/** A helper an action host hands out by kind. */
public interface Helper {
}
