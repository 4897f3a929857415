package app.indicator;

/**
 * A page indicator a MagicIndicator shows; the carousels read the dots indicator behind it.
 */
public interface PageIndicator {
}
