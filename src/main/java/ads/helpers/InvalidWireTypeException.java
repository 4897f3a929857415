/*
 * dg1 subclass whose only constructor supplies a fixed invalid-wire-type message.
 */
package ads.helpers;

import ads_mobile_sdk.dg1;

public final class InvalidWireTypeException extends dg1 {
   public InvalidWireTypeException() {
      super("Protocol message tag had invalid wire type.");
   }
}
