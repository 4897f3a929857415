/*
 * Runnable that calls one static method of Uk on the stored owner, picked by index: 0 calls a, 1
 * calls c, and any other value calls b.
 */
package app.tasks2;

import com.inmobi.media.Uk;

public final class UkDispatchTask implements Runnable {

   public final int index;
   public final Uk owner;

   public UkDispatchTask(Uk uk, int index) {
      this.index = index;
      this.owner = uk;
   }

   @Override
   public final void run() {
      switch(this.index) {
      case 0:
         Uk.a(this.owner);
         return;
      case 1:
         Uk.c(this.owner);
         return;
      default:
         Uk.b(this.owner);
      }
   }
}
