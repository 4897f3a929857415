/*
 * Creates a String array of the requested size for toArray-style calls.
 */
package feedback;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
  @Override
  public final Object apply(int size) {
    return new String[size];
  }
}
