/*
 * Callback interface whose methods fill a HashMap, one of them also taking a Context and a View.
 */
package ads.helpers;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface EventListener2 {
   void fill(HashMap map);

   void fill(HashMap map, Context context, View view);

   void fillExtra(HashMap map);
}
