package app.callbacks2;

/**
 * Marker for presenter contracts: the screens' presenter type parameters are bounded by it.
 */
public interface BasePresenter {
}
