package stacktrim;

import stacktrace.StackTraceTrimmer;

/** Keeps at most maxFrames frames: the first half and the last half, dropping the middle. */
public final class CenterCutTrimmer implements StackTraceTrimmer {

    public final int maxFrames;

    public CenterCutTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        if (elements.length <= maxFrames) {
            return elements;
        }
        int head = maxFrames / 2;
        int tail = maxFrames - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
