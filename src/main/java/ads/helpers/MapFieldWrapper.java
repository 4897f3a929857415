/*
 * vh1 subclass that only hands the given Map to its superclass.
 */
package ads.helpers;

import ads_mobile_sdk.vh1;

import java.util.Map;

public final class MapFieldWrapper extends vh1 {
   public MapFieldWrapper(Map mapData) {
      super(mapData);
   }
}
