package ads3;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The native presenters waiting for an ad, newest on top: primary for native ads, secondary for
 * full-screen native ads. A loaded ad goes to the presenter on top.
 */
public final class TaggedHolder {
    private static final TaggedHolder INSTANCE = new TaggedHolder();

    public final Stack<NativeAdPresenter> primary = new Stack<>();
    public final Stack<NativeAdPresenter> secondary = new Stack<>();
    /** Reports sent in a row through the crash report transport; reset after each send. */
    public final AtomicInteger counter = new AtomicInteger();

    public static TaggedHolder getInstance() {
        return INSTANCE;
    }

    /** The newest waiting presenter of the kind, or null when none waits. */
    public NativePresenter peekTop(boolean fullScreen) {
        Stack<NativeAdPresenter> stack = fullScreen ? secondary : primary;
        return stack.isEmpty() ? null : stack.peek();
    }
}
