package contract;

/** The personalization presenter as the screen's save button sees it. */
public interface PreloadCache {
}
