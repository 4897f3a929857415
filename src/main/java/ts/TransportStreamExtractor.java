package ts;

import android.util.SparseArray;

/**
 * Reads an MPEG transport stream: the section readers by PID, how many program tables are still
 * awaited and the mode (2 reads every PAT, the others only the first).
 */
public class TransportStreamExtractor {
    public final SparseArray<SectionBuffer> sectionReaders = new SparseArray<>();
    public int remainingPmtCount;
    public final int mode;

    public TransportStreamExtractor(int mode) {
        this.mode = mode;
    }
}
