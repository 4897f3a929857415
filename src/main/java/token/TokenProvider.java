package token;

/** Fetches a token, blocking until it is there. */
public interface TokenProvider {
    String fetchToken() throws Exception;
}
