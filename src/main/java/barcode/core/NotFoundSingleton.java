/*
 * Offers one shared, preallocated instance whose stack trace is set once to an empty array.
 */
package barcode.core;

@SuppressWarnings("serial")
public final class NotFoundSingleton extends StacklessException {

  public static final NotFoundSingleton INSTANCE = new NotFoundSingleton();
  static {
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

}
