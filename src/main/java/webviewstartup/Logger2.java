package webviewstartup;

/**
 * Marks the object told that WebView start-up finished.
 */
public interface Logger2 {
}
