/*
 * Builder that writes three fields of the bb2 message held in b_4. Each setter also ORs that
 * field's bit into the message's presence mask.
 */
package ads.helpers;

import ads_mobile_sdk.ab2;
import ads_mobile_sdk.bb2;
import ads_mobile_sdk.xs0;
import ads_mobile_sdk.zs0;

public final class BuilderWrapperH2 extends xs0 {
   public BuilderWrapperH2(zs0 defaultInstance) {
      super(defaultInstance);
   }

   public final void setNumberField(ab2 value) {
      // Each setter calls b() before it reads b_4.
      this.b();
      bb2 data = (bb2)this.b_4;
      bb2.r(data, value.getNumber());
      // The mask bits are 1 for the boolean, 4 for the number and 8 for the int, and ORing keeps
      // any bits already set.
      bb2.p(data, bb2.o(data) | 4);
   }

   public final void setBooleanField(boolean value) {
      this.b();
      bb2 data = (bb2)this.b_4;
      bb2.p(data, bb2.o(data) | 1);
      bb2.q(data, value);
   }

   public final void setIntField(int value) {
      this.b();
      bb2 data = (bb2)this.b_4;
      bb2.p(data, bb2.o(data) | 8);
      bb2.u(data, value);
   }
}
