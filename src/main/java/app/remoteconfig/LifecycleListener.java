/*
 * Callback pair for the app moving to the foreground and to the background.
 */
package app.remoteconfig;

public interface LifecycleListener {

  void onForeground();

  void onBackground();
}
