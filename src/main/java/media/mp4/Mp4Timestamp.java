/*
 * Immutable Mp4Item holding creation time, modification time and timescale as longs. Two instances
 * are equal only when all three values match, and the hash is built from all three.
 */
package media.mp4;

import app.coroutines.dispatch.StringBuilderHelper;
import media.metadata.Mp4Item;

public final class Mp4Timestamp implements Mp4Item {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTimestamp, long modificationTimestamp, long timescale) {
        this.creationTime = creationTimestamp;
        this.modificationTime = modificationTimestamp;
        this.timescale = timescale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Mp4Timestamp)) {
            return false;
        } else {
            Mp4Timestamp other = (Mp4Timestamp) obj;
            return (this.creationTime == other.creationTime)
                    && (this.modificationTime == other.modificationTime)
                    && (this.timescale == other.timescale);
        }
    }

    @Override
    public final int hashCode() {
        // Starts at 527 and folds in creation time, then modification time, each with multiplier
        // 31, then adds Long.hashCode of the timescale.
        int hash = StringBuilderHelper.hashLong(StringBuilderHelper.hashLong(527, 31, this.creationTime), 31, this.modificationTime);
        return Long.hashCode(this.timescale) + hash;
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }
}
