package app.urls;

import java.util.Collections;
import java.util.List;

/**
 * Path constants of url builders: the root path is one empty segment.
 */
public final class AdListenerRegistry {
    public static final List<String> rootPath = Collections.singletonList("");

    private AdListenerRegistry() {
    }
}
