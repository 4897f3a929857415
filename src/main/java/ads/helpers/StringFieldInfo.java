/*
 * Shared ek1 with string key and value types, built when the class loads.
 */
package ads.helpers;

import ads_mobile_sdk.ek1;
import ads_mobile_sdk.tn3;

public abstract class StringFieldInfo {
   public static final ek1 defaultEntry = new ek1(tn3.STRING, tn3.STRING, "");
}
