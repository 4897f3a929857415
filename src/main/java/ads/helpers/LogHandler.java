/*
 * Log sink whose mode chooses the target: 0 sends the event to u51.a, 1 to v51.a, and any other
 * value passes its string form to r9.d_2.n.c.
 */
package ads.helpers;

import ads_mobile_sdk.u51;
import ads_mobile_sdk.v51;

public final class LogHandler implements zj.z_2 {
   public final int mode;

   public LogHandler(int mode) {
      this.mode = mode;
   }

   @Override
   public final void a(zj.h_2 logEvent) {
      switch(this.mode) {
      case 0:
         u51.a(logEvent);
         break;
      case 1:
         v51.a(logEvent);
         break;
      default:
         // The null check passes null on instead of calling toString on a missing event.
         r9.d_2.n.c(logEvent != null ? logEvent.toString() : null, null);
      }

   }
}
