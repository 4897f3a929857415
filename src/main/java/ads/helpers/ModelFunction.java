/*
 * Function object whose kind picks the vh2.a overload: 0 casts the input to ak_2 and any other
 * value casts it to ci2. An input of the wrong type throws ClassCastException.
 */
package ads.helpers;

import ads_mobile_sdk.ak_2;
import ads_mobile_sdk.ci2;
import ads_mobile_sdk.vh2;

public final class ModelFunction implements tl.l_2 {
   public final int kind;
   public final vh2 model;

   public ModelFunction(vh2 model, int id) {
      this.kind = id;
      this.model = model;
   }

   @Override
   public final Object apply(Object templ) {
      switch(this.kind) {
      case 0:
         return this.model.a((ak_2)templ);
      default:
         return this.model.a((ci2)templ);
      }
   }
}
