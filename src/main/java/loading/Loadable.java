package loading;

/** A unit of work that a loader runs; its callback receives it back on start, completion, error and cancel. */
public interface Loadable {
}
