package ads3;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.offline.FilterableManifest;

import loading.ResponseParser;

/**
 * The native presenters waiting for an ad, newest on top: primary for native ads, secondary for
 * full-screen native ads. A loaded ad goes to the presenter on top. Kind 21 (DispatchHolder's
 * playlist parsers) wraps a parser and keeps only the given stream keys of what it parses.
 */
public final class TaggedHolder implements ResponseParser {
    private static final TaggedHolder INSTANCE = new TaggedHolder();

    public final Stack<NativeAdPresenter> primary = new Stack<>();
    public final Stack<NativeAdPresenter> secondary = new Stack<>();
    /** Reports sent in a row through the crash report transport; reset after each send. */
    public final AtomicInteger counter = new AtomicInteger();

    public final int kind;
    /** Kind 21: the wrapped parser and the stream keys to keep. */
    public final Object parser;
    public final Object streamKeys;

    private TaggedHolder() {
        this(0, null, null);
    }

    public TaggedHolder(int kind, Object parser, Object streamKeys) {
        this.kind = kind;
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    /** Kind 21: parses with the wrapped parser, then filters the result when keys were given. */
    @Override
    @SuppressWarnings("unchecked")
    public Object parse(String uri, InputStream input) throws IOException {
        Object parsed = ((ResponseParser) parser).parse(uri, input);
        List<StreamKey> keys = (List<StreamKey>) streamKeys;
        if (keys == null || keys.isEmpty()) {
            return parsed;
        }
        return ((FilterableManifest<Object>) parsed).copy(keys);
    }

    public static TaggedHolder getInstance() {
        return INSTANCE;
    }

    /** The newest waiting presenter of the kind, or null when none waits. */
    public NativePresenter peekTop(boolean fullScreen) {
        Stack<NativeAdPresenter> stack = fullScreen ? secondary : primary;
        return stack.isEmpty() ? null : stack.peek();
    }
}
