// Stands in for the MPEG-TS extractor of a media library build (not served in this form): the
// readers per PID and the count of program tables still to read.
package extractor;

import android.util.SparseArray;

public class TsExtractor {
    /** 0: multi-program, 1: single program, 2: HLS. */
    public final int mode;
    public final SparseArray<Object> payloadReaders = new SparseArray<>();
    public int remainingPmts;

    public TsExtractor(int mode) {
        this.mode = mode;
    }
}
