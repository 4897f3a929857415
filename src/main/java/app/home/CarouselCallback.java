package app.home;

/**
 * The host a carousel view is handed through {@link CarouselView#setCallback}.
 */
public interface CarouselCallback {
}
