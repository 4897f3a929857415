/*
 * Fills an ordinal-indexed table once, at class load: ERROR maps to 1, WARNING to 2 and DEBUG to
 * 3.
 */
package ads.helpers;

import android.webkit.ConsoleMessage;

// Switch table mapping console message levels to case indices
public abstract class ConsoleLevelMap {
   public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

   static {
      // The table is sized from values() so every ordinal fits, and any level left unset stays 0.
      int[] table = new int[ConsoleMessage.MessageLevel.values().length];
      // Each entry has its own guard, so a NoSuchFieldError for one level is swallowed and the
      // remaining entries are still set.
      try {
         table[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         table[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         table[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = table;
   }
}
