package app.signing;

/** A content API request could not be signed. */
public final class SigningException extends Exception {
    public SigningException(Throwable cause) {
        super(cause);
    }
}
