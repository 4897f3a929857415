package app.parser;

/**
 * Hands one parsed subject on.
 */
public interface ParserCallback {
    void invoke(Object subject);
}
