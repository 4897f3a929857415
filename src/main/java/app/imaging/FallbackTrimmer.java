/*
 * Caps a stack trace at MAX frames by keeping both ends and dropping the middle; a trace of MAX
 * frames or fewer comes back as the same array.
 */
package app.imaging;

import app.trimming.StackTrimmer;

/** Keeps the first and last 512 frames of a trace longer than 1024. */
public class FallbackTrimmer implements StackTrimmer {
    private static final int MAX = 1024;

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= MAX) {
            return stackTrace;
        }
        int head = MAX / 2;
        int tail = MAX - head;
        // For 3000 frames, out holds frames 0–511 followed by frames 2488–2999.
        StackTraceElement[] out = new StackTraceElement[MAX];
        System.arraycopy(stackTrace, 0, out, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, out, head, tail);
        return out;
    }
}
