/*
 * Holder implementation that keeps one r32 value in a final field.
 */
package ads.helpers;

import ads_mobile_sdk.r32;

public final class ValueHolder implements Holder {
   public final r32 value;

   public ValueHolder(r32 value) {
      this.value = value;
   }
}
