package app.media;

import cb.Transformer;

/** A registered pair: the value type and the handler that writes values of it. */
public final class AppStats {
    public final Class<?> type;
    public final Transformer handler;

    public AppStats(Class<?> type, Transformer handler) {
        this.type = type;
        this.handler = handler;
    }
}
