package app.media;

/** A pair of values handed between player and billing steps: data (a query's result, a handler) and extra. */
public final class ContentController {
    public Object data;
    public Object extra;
}
