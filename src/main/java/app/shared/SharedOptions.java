package app.shared;

/** The options a module is built with; the app sets none beyond the defaults. */
public final class SharedOptions {
}
