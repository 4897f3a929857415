/*
 * Callback that reports either completion or failure with a message.
 */
package listener;

public interface Listener {
  public void onFinish();

  public void onError(String errorMessage);
}
