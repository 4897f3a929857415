/*
 * Immutable state used to choose an encoding. Each state holds the op chain built so far, the
 * current type, the length of the open literal run and the total cost in bits, and every method
 * returns a new state with ops appended. TRANSITIONS entries pack a code in the low 16 bits and
 * its bit count above them.
 */
package app.bitstream;

public final class EncodeState {
    public static final EncodeState START = new EncodeState(EncodeOp.NOP, 0, 0, 0);
    public final EncodeOp op;
    public final int type;
    public final int count;
    public final int cost;

    public EncodeState(EncodeOp op, int type, int count, int cost) {
        this.op = op;
        this.type = type;
        this.count = count;
        this.cost = cost;
    }

    /**
     * Adds one byte to the open literal run, first leaving type 2 or 4 for type 0. A byte costs 8
     * bits, plus 10 for a header when the run starts (count 0) or passes 31 bytes, and 1 more at
     * 62 bytes where the length field grows.
     */
    public final EncodeState advance(int bytePos) {

        int newType = type;
        int newCost = cost;
        EncodeOp newOp = op;

        // Types 2 and 4 switch to type 0 first
        if (type == 4 || type == 2) {
            int transition = EncodeTables.TRANSITIONS[type][0];
            newOp = new BitsOp(newOp, transition & 0xFFFF, transition >> 16);
            newCost += transition >> 16;
            newType = 0;
        }

        // Update literal run state
        int newCount = count;
        if (newCount == 0 || newCount == 31) {
            newCost += 18; // Byte plus run header
        } else if (newCount == 62) {
            newCost += 9;  // Byte plus longer length field
        } else {
            newCost += 8;  // Plain literal byte
        }
        newCount++;

        EncodeState next = new EncodeState(newOp, newType, newCount, newCost);

        // Flush if max run length reached
        if (newCount == ((1 << 11) - 1) + 31) {
            return next.flush(bytePos + 1);
        }
        return next;
    }

    /**
     * Turns the open run into a LiteralRunOp ending just before bytePos: count 3 at bytePos 10
     * covers bytes 7 to 9. With no open run the state is returned unchanged.
     */
    public final EncodeState flush(int bytePos) {
        if (count == 0) return this;

        EncodeOp newOp = new LiteralRunOp(op, bytePos - count, count);
        return new EncodeState(newOp, type, 0, cost);
    }

    /**
     * True when this state, after switching to target's type, costs no more than target. It adds
     * 10 when target has an open run that this state lacks or exceeds, and the caller can use the
     * result to drop target.
     */
    public final boolean canReach(EncodeState target) {
        int transitionCost = EncodeTables.TRANSITIONS[type][target.type] >> 16;
        int totalCost = cost + transitionCost;

        if (target.count > 0 && (count == 0 || count > target.count)) {
            totalCost += 10; // Penalty for inefficient literal run
        }

        return totalCost <= target.cost;
    }

    /**
     * Switches to targetType when it differs, then appends value as a code 4 bits wide in type 2
     * and 5 bits wide otherwise; the run count becomes 0.
     */
    public final EncodeState withBits(int targetType, int value) {
        int newCost = cost;
        EncodeOp newOp = op;

        if (targetType != type) {
            int transition = EncodeTables.TRANSITIONS[type][targetType];
            newOp = new BitsOp(newOp, transition & 0xFFFF, transition >> 16);
            newCost += transition >> 16;
        }

        int bitCount = (targetType == 2) ? 4 : 5;
        newOp = new BitsOp(newOp, value, bitCount);
        return new EncodeState(newOp, targetType, 0, newCost + bitCount);
    }

    /**
     * Appends the code VALUES[type][distType] in the current type's width, then distance in 5
     * bits, staying in the same type.
     */
    public final EncodeState withDistance(int distType, int distance) {
        int bitCount = (type == 2) ? 4 : 5;
        int code = EncodeTables.VALUES[type][distType];
        return new EncodeState(
                new BitsOp(new BitsOp(op, code, bitCount), distance, 5),
                type, 0, cost + bitCount + 5
        );
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", EncodeTables.TYPE_NAMES[type], cost, count);
    }
}
