package model;

/** A change of a drama list, keyed by the list it belongs to. */
public class ListUpdate {
    public final String key;

    public ListUpdate(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
