/*
 * Builder subclass of xs0 that only passes its default instance upward.
 */
package ads.helpers;

import ads_mobile_sdk.xs0;
import ads_mobile_sdk.zs0;

public final class BuilderWrapperD extends xs0 {
   public BuilderWrapperD(zs0 defaultInstance) {
      super(defaultInstance);
   }
}
