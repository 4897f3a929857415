/*
 * Tests BlockInfo values, with the captured argument and the opcode choosing the test. Opcode 0
 * takes a BlockLabel argument and matches when the value's ids intersect the ids decoded from the
 * label's block key. Any other opcode takes a String tag id and defers to
 * DramaRecommendationController.matchesTagId.
 */
package app.drama;

import app.content.model.BlockInfo;
import app.content.model.BlockLabel;
import ids.IdDecoder;

import java.util.List;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {

  public final int opcode;
  public final Object argument;

  public FilterPredicate(Object argument, int opcode) {
    this.opcode = opcode;
    this.argument = argument;
  }

  @Override
  public final boolean test(Object value) {
    switch (opcode) {
      case 0:
        BlockLabel label = (BlockLabel) this.argument;
        BlockInfo blockInfo = (BlockInfo) value;
        List groups = IdDecoder.decodeList(label.block.getKey());
        return blockInfo != null && IdDecoder.intersects(blockInfo.getIds(), groups);
      default:
        return DramaRecommendationController.matchesTagId(
            (BlockInfo) value, (String) this.argument);
    }
  }
}
