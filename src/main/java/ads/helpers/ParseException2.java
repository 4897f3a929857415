/*
 * Unchecked exception built from a cause, with an optional message.
 */
package ads.helpers;

public final class ParseException2 extends RuntimeException {
   public ParseException2(String invalidToken, Throwable parser) {
      super(invalidToken, parser);
   }

   public ParseException2(Throwable parser) {
      super(parser);
   }
}
