/*
 * Checked exception for contents that cannot be encoded; it carries a message, a cause, or
 * neither.
 */
package barcode.core;

@SuppressWarnings("serial")
public final class WriterException extends Exception {

  public WriterException() {
    super();
  }

  public WriterException(String message) {
    super(message);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }
}
