package comparison;

import java.util.Comparator;

/**
 * A chain of comparisons that stops at the first one that is not equal: later steps keep the first
 * non-zero result. START is the chain before any step.
 */
public class CompareChain {
    public static final CompareChain START = new CompareChain(0);

    public final int result;

    public CompareChain(int result) {
        this.result = result;
    }

    public int result() {
        return result;
    }

    public CompareChain compareInts(int left, int right) {
        return result != 0 ? this : ChainStart.fromResult(Integer.compare(left, right));
    }

    /** false sorts before true. */
    public CompareChain compareFlags(boolean left, boolean right) {
        return result != 0 ? this : ChainStart.fromResult(Boolean.compare(left, right));
    }

    @SuppressWarnings("unchecked")
    public CompareChain compareWith(Object left, Object right, Comparator comparator) {
        return result != 0 ? this : ChainStart.fromResult(comparator.compare(left, right));
    }
}
