/*
 * Holds one shared ek1 pairing a string key with a message value that defaults to yo_2.o().
 */
package ads.helpers;

import ads_mobile_sdk.ek1;
import ads_mobile_sdk.tn3;
import ads_mobile_sdk.yo_2;

public abstract class ExtensionFieldInfo {
   public static final ek1 defaultEntry;

   static {
      defaultEntry = new ek1(tn3.STRING, tn3.MESSAGE, yo_2.o());
   }
}
