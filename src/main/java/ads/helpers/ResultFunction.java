/*
 * Function object with an untyped target. Kind 0 treats the target as i03 and passes the result as
 * a Boolean; any other kind treats it as vh2 and passes an Integer.
 */
package ads.helpers;

import ads_mobile_sdk.i03;
import ads_mobile_sdk.vh2;

public final class ResultFunction implements zl.c0_2 {
   public final int kind;
   public final Object target;

   public ResultFunction(Object method, int id) {
      this.kind = id;
      this.target = method;
   }

   @Override
   public final zl.s0_2 apply(Object result) {
      switch(this.kind) {
      case 0:
         return ((i03)this.target).a((Boolean)result);
      default:
         return ((vh2)this.target).a((Integer)result);
      }
   }
}
