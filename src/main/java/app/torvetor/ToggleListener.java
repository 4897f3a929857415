/*
 * Toggle callback pair; shouldToggle returns true unless an implementation overrides it.
 */
package app.torvetor;

public interface ToggleListener {
  default boolean shouldToggle(int position, boolean isOn) {
    return true;
  }

  void onToggled(int position, boolean isOn);
}
