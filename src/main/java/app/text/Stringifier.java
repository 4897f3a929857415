package app.text;

public interface Stringifier {
    /**
     * Turns any value into a String key.
     */
    String toKey(Object value);
}
