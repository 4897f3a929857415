/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package ads.helpers;

public final class InvalidStateException extends RuntimeException {
   public InvalidStateException(String invalidStateNull) {
      super(invalidStateNull);
   }
}
