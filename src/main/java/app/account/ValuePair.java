package app.account;

/**
 * Two strings that travel together, such as the ad id and the client id.
 */
public final class ValuePair {
    public final String first;
    public final String second;

    public ValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
