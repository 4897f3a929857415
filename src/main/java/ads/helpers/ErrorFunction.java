/*
 * Function object whose type, fixed at construction, picks the xh2.a overload for the input. Type
 * 0 casts the input to RequestFailure, 1 to UnknownHostException and any other value to
 * SocketException.
 */
package ads.helpers;

import ads_mobile_sdk.xh2;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class ErrorFunction implements tl.l_2 {
   public final int type;
   public final xh2 processor;

   public ErrorFunction(xh2 messageProcessor, int type) {
      this.type = type;
      this.processor = messageProcessor;
   }

   @Override
   public final Object apply(Object data) {
      // An input that does not match the chosen type throws ClassCastException at the cast.
      switch(this.type) {
      case 0:
         return this.processor.a((RequestFailure)data);
      case 1:
         return this.processor.a((UnknownHostException)data);
      default:
         return this.processor.a((SocketException)data);
      }
   }
}
