/*
 * Tests objects against a fixed set of allowed values, with the opcode choosing what kind of
 * object is expected and how it is matched. Opcode 0 checks a BlockLabel's block, opcode 1 accepts
 * content items whose id is in the set, and any other opcode accepts BlockInfo objects whose id is
 * not in the set.
 */
package app.drama;

import app.content.model.BlockInfo;
import app.content.model.BlockLabel;
import app.content.model.ContentItem;
import ids.IdDecoder;
import compose.lambda.AsyncTimeoutQueue;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Predicate;

public final class AllowedPredicate implements Predicate {
    public final int opcode;
    public final HashSet allowedValues;

    public AllowedPredicate(HashSet set, int opcode) {
        this.opcode = opcode;
        this.allowedValues = set;
    }

    /**
     * The marker parameter is not read; this overload always sets the opcode to 1, so the
     * predicate matches content items by id.
     */
    public AllowedPredicate(HashSet set, DefaultConstructorMarker marker) {
        this.opcode = 1;
        this.allowedValues = set;
    }

    @Override
    public final boolean test(Object obj) {
      switch (this.opcode) {
        case 0:
          BlockLabel blockLabel = (BlockLabel) obj;
            if (blockLabel != null) {
              AsyncTimeoutQueue asyncTimeoutQueue = blockLabel.block;
              int type = asyncTimeoutQueue.type;
              // Blocks of any type other than 2 match on their key alone; only type 2 goes on to
              // compare the id list held in its BlockInfo data.
              if (type != 2) {
                return this.allowedValues.contains(asyncTimeoutQueue.getKey());
              }
              Object obj2 = asyncTimeoutQueue.data;
              if (obj2 instanceof BlockInfo) {
                BlockInfo blockInfo = (BlockInfo) obj2;
                // A new list is built from the set on every call because the intersects check is
                // given the ids as a list.
                ArrayList arrayList = new ArrayList(this.allowedValues);
                if (IdDecoder.intersects(blockInfo.getIds(), arrayList)) {
                  return true;
                }
              }
            }
            return false;
          case 1:
            return this.allowedValues.contains(((ContentItem) obj).getId());
          default:
            return !this.allowedValues.contains(((BlockInfo) obj).getId());
      }
  }
}
