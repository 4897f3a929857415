/*
 * A two-argument function whose opcode selects a binary combination. Opcode 0 adds two Integers
 * and opcode 1 takes the larger of them. The other opcodes pass both arguments as Comparables to
 * one of the e_2 helpers.
 */
package app.drama;

import com.mbridge.msdk.config.component.common.express.operator.e_2;

import java.util.function.BiFunction;

public final class ReduceFunction implements BiFunction {
  public final int opcode;

  public ReduceFunction(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object apply(Object a0, Object a1) {
    switch (this.opcode) {
      case 0:
        // Integer.sum wraps on overflow; for example, Integer.MAX_VALUE plus 1 gives
        // Integer.MIN_VALUE.
        return Integer.valueOf(Integer.sum(((Integer) a0).intValue(), ((Integer) a1).intValue()));
      case 1:
        return Integer.valueOf(
            Math.max(((Integer) a0).intValue(), ((Integer) a1).intValue()));
      case 2:
        return e_2.g((Comparable) a0, (Comparable) a1);
      case 3:
        return e_2.l((Comparable) a0, (Comparable) a1);
      case 4:
        return e_2.j((Comparable) a0, (Comparable) a1);
      case 5:
        return e_2.h((Comparable) a0, (Comparable) a1);
      case 6:
        return e_2.i((Comparable) a0, (Comparable) a1);
      default:
        return e_2.k((Comparable) a0, (Comparable) a1);
    }
  }
}
