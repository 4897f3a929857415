/*
 * Builder subclass of xs0 that only passes its default instance upward.
 */
package ads.helpers;

import ads_mobile_sdk.xs0;
import ads_mobile_sdk.zs0;

public final class BuilderWrapperG extends xs0 {
   public BuilderWrapperG(zs0 defaultInstance) {
      super(defaultInstance);
   }
}
