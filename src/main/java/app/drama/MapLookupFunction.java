/*
 * Maps a value to an int by looking it up in a captured map. Opcode 0 looks up a string key and
 * gives 0 when the key is absent. Other opcodes look up a content item's id and give
 * Integer.MAX_VALUE when it is absent, which puts unknown items last in an ascending sort.
 */
package app.drama;

import app.content.model.ContentItem;

import java.util.HashMap;
import java.util.function.ToIntFunction;

public final class MapLookupFunction implements ToIntFunction {
  public final int opcode;
  public final HashMap lookup;

  public MapLookupFunction(HashMap yourMap, int opcode) {
    this.opcode = opcode;
    this.lookup = yourMap;
  }

  @Override
  public final int applyAsInt(Object a) {
    switch (this.opcode) {
      case 0:
        Integer num = (Integer) this.lookup.getOrDefault((String) a, 0);
        // The null check covers a key that is mapped to a null value, because getOrDefault returns
        // that null instead of the default.
        return num != null ? num.intValue() : 0;
      case 1:
        return ((Integer) this.lookup.getOrDefault(((ContentItem) a).getId(), Integer.MAX_VALUE)).intValue();
      default:
        return ((Integer) this.lookup.getOrDefault(((ContentItem) a).getId(), Integer.MAX_VALUE)).intValue();
    }
  }
}
