/*
 * Groups entries under one timestamp and sorts nodes by timeUs in ascending order.
 */
package media.mp4;

import java.util.ArrayList;

public final class Mp4TimedNode implements Comparable {
    /**
     * Long.MIN_VALUE + 1, so a node whose time was never set sorts before any node with a real
     * time.
     */
    public long timeUs = -9223372036854775807L;
    public final ArrayList entries = new ArrayList();

    @Override
    public final int compareTo(Object obj) {
        Mp4TimedNode timedNode = (Mp4TimedNode) obj;

        // Long.compare avoids the overflow that subtracting two longs could cause. A non-node
        // argument throws ClassCastException at the cast above.
        return Long.compare(this.timeUs, timedNode.timeUs);
    }
}
