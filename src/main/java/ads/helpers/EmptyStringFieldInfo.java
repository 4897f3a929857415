/*
 * Holds one shared ek1 with string key and value types and an empty-string default.
 */
package ads.helpers;

import ads_mobile_sdk.ek1;
import ads_mobile_sdk.tn3;

public abstract class EmptyStringFieldInfo {
   public static final ek1 defaultEntry;

   static {
      defaultEntry = new ek1(tn3.STRING, tn3.STRING, "");
   }
}
