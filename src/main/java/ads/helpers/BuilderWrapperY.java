/*
 * Builder for an nl0 message whose single setter copies value.a into it.
 */
package ads.helpers;

import ads_mobile_sdk.nl0;
import ads_mobile_sdk.v63;
import ads_mobile_sdk.xs0;
import ads_mobile_sdk.zs0;

public final class BuilderWrapperY extends xs0 {
   public BuilderWrapperY(zs0 defaultInstance) {
      super(defaultInstance);
   }

   public final void setValueField(v63 value) {
      this.b();
      nl0 data = (nl0)this.b_4;
      nl0.s(data, value.a);
      // ORs bit 8 into the presence mask, leaving the other bits as they were.
      nl0.p(data, nl0.o(data) | 8);
   }
}
