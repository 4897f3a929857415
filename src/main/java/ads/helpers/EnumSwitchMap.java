package ads.helpers;

import ads_mobile_sdk.g52;

// Switch table mapping g52 ordinals to case indices
public abstract class EnumSwitchMap {
   public static final int[] $SwitchMap$ads_mobile_sdk$g52;

   static {
      int[] table = new int[g52.values().length];
      try {
         // Only index 1 maps to case 1. Every other slot stays 0, the default branch.
         table[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$ads_mobile_sdk$g52 = table;
   }
}
