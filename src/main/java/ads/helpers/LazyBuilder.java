/*
 * do_ subclass that only passes a CompanionAdRenderer default instance upward.
 */
package ads.helpers;

import ads_mobile_sdk.do_;

public final class LazyBuilder extends do_ {
   public LazyBuilder(CompanionAdRenderer defaultInstance) {
      super(defaultInstance);
   }
}
