/*
 * Holds one shared ek1 pairing a string key with a message value that defaults to em1.p().
 */
package ads.helpers;

import ads_mobile_sdk.ek1;
import ads_mobile_sdk.em1;
import ads_mobile_sdk.tn3;

public abstract class MessageFieldInfo {
   public static final ek1 defaultEntry;

   static {
      defaultEntry = new ek1(tn3.STRING, tn3.MESSAGE, em1.p());
   }
}
