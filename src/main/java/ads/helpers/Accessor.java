/*
 * Callback interface with one method per kind of value, each returning an Object.
 */
package ads.helpers;

import ads_mobile_sdk.dr2;

public interface Accessor {
   Object visit(dr2 value);

   Object visit(zj.k_2 value);

   Object visit(zj.q_2 value);

   Object visitFlag(boolean value);

   Object visitOption(boolean value);
}
