/*
 * Function object that captures an adapter together with a context, message, view and activity.
 * Its mode picks adapter.a for 0 and adapter.b for any other value. Either way the call gets the
 * captured values plus the payload.
 */
package ads.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ViewActionFunction implements zl.c0_2 {
   public final int mode;
   public final ads_mobile_sdk.b7_2 adapter;
   public final Context context;
   public final String message;
   public final View data;
   public final Activity activity;

   public ViewActionFunction(ads_mobile_sdk.b7_2 adapter, Context context, String message, View data, Activity activity, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.context = context;
      this.message = message;
      this.data = data;
      this.activity = activity;
   }

   @Override
   public final zl.s0_2 apply(Object payload) {
      switch(this.mode) {
      case 0:
         // Void cannot be instantiated, so only a null payload passes this cast, and any other
         // object throws ClassCastException.
         return this.adapter.a(this.context, this.message, this.data, this.activity, (Void)payload);
      default:
         return this.adapter.b(this.context, this.message, this.data, this.activity, (Void)payload);
      }
   }
}
