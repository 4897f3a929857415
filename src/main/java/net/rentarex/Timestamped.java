/*
 * Something with a timestamp that can also be given a block label.
 */
package net.rentarex;

public interface Timestamped {

  long getTimestamp();

  void setLabel(String blockLabel);
}
