/*
 * Base exception that captures no stack: the final fillInStackTrace returns null without recording
 * frames. isTestRun reflects a system property read at class load.
 */
package barcode.core;

@SuppressWarnings("serial")
public abstract class StacklessException extends Exception {

  public static final boolean isTestRun =
      System.getProperty("surefire.test.class.path") != null;

  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  @Override
  public final synchronized Throwable fillInStackTrace() {
    // Stack traces are not recorded
    return null;
  }
}
