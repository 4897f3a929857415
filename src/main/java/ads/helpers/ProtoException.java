/*
 * Checked exception whose two constructors store neither a message nor a code.
 */
package ads.helpers;

public final class ProtoException extends Exception {
   public ProtoException() {
   }

   public ProtoException(int code) {
   }
}
