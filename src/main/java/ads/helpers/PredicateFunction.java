/*
 * Function object whose kind picks the i03.a overload: 0 casts the input to ci2 and any other
 * value casts it to qh2. An input of the wrong type throws ClassCastException.
 */
package ads.helpers;

import ads_mobile_sdk.ci2;
import ads_mobile_sdk.i03;
import ads_mobile_sdk.qh2;

public final class PredicateFunction implements tl.l_2 {
   public final int kind;
   public final i03 body;

   public PredicateFunction(i03 body, int id) {
      this.kind = id;
      this.body = body;
   }

   @Override
   public final Object apply(Object template) {
      switch(this.kind) {
      case 0:
         return this.body.a((ci2)template);
      default:
         return this.body.a((qh2)template);
      }
   }
}
