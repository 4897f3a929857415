// Stands in for BidMachine's IAB error (BidMachine SDK, not served): a code and a message.
package zv;

public final class IabError {
    public final int code;
    public final String message;

    public IabError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "IabError{" + code + ", " + message + "}";
    }
}
