package comparators;

import java.util.Comparator;
import java.util.Map;

import app.cues.CueInfo;

/**
 * Orders map entries by key for the adapter status report (kind 25): string keys in natural
 * order, a null key first. Kind 28 orders subtitle cues by the time they start.
 */
public final class FileComparator implements Comparator<Object> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 28) {
            return Long.compare(((CueInfo) first).startTimeUs, ((CueInfo) second).startTimeUs);
        }
        String a = (String) ((Map.Entry<?, ?>) first).getKey();
        String b = (String) ((Map.Entry<?, ?>) second).getKey();
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
