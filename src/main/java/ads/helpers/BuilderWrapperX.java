/*
 * Builder subclass of xs0 that only passes its default instance upward.
 */
package ads.helpers;

import ads_mobile_sdk.xs0;
import ads_mobile_sdk.zs0;

public final class BuilderWrapperX extends xs0 {
   public BuilderWrapperX(zs0 defaultInstance) {
      super(defaultInstance);
   }
}
