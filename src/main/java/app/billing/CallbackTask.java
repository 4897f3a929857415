/*
 * Runnable that ends a product query on the holder. Indexes 0 and 1 report error 6 to the holder's
 * ProductQueryListener, and any other index passes the holder an empty result map.
 */
package app.billing;

import java.util.HashMap;

import app.common.PlayerHolder;
import app.listener.ProductQueryListener;

public final class CallbackTask implements Runnable {

   public final int index;
   public final PlayerHolder host;

   public CallbackTask(PlayerHolder playerHolder, int i) {
      this.index = i;
      this.host = playerHolder;
   }

   @Override
   public final void run() {
      switch(this.index) {
      case 0:
         ((ProductQueryListener)this.host.listener).onError(6);
         return;
      case 1:
         ((ProductQueryListener)this.host.listener).onError(6);
         return;
      default:
         // QueryProductsCallback posts index 2 when there are no product lists to query, so the
         // holder gets an empty map instead of an error.
         HashMap map = new HashMap();
         this.host.onResult(map);
      }
   }
}
