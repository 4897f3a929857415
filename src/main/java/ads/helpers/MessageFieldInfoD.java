/*
 * Holds one shared ek1 pairing a string key with a message value that defaults to e6_2.o().
 */
package ads.helpers;

import ads_mobile_sdk.e6_2;
import ads_mobile_sdk.ek1;
import ads_mobile_sdk.tn3;

public abstract class MessageFieldInfoD {
   public static final ek1 defaultEntry;

   static {
      defaultEntry = new ek1(tn3.STRING, tn3.MESSAGE, e6_2.o());
   }
}
