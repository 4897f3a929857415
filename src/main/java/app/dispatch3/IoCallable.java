/*
 * One I/O action that returns a value or throws IOException on failure.
 */
package app.dispatch3;

import java.io.IOException;

@FunctionalInterface
public interface IoCallable {
  /**
   * Performs a unit of I/O work and may throw to signal failure.
   */
  Object run() throws IOException;
}
