/*
 * Runnable that reports query error code 6 to an inventory listener. Every index value makes the
 * same call, so the index does not change what the listener gets.
 */
package app.billing;

public final class QueryErrorTask implements Runnable {

   public final int index;
   public final InventoryListener listener;

   public QueryErrorTask(InventoryListener listener, int i) {
      this.index = i;
      this.listener = listener;
   }

   @Override
   public final void run() {
      switch(this.index) {
      case 0:
         this.listener.onQueryError(6);
         return;
      case 1:
         this.listener.onQueryError(6);
         return;
      default:
         this.listener.onQueryError(6);
      }
   }
}
