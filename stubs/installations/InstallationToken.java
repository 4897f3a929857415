// Stands in for Firebase Installations' auth token result (firebase-installations, not served).
package installations;

public final class InstallationToken {
    public final String token;
    public final long tokenExpirationTimestamp;

    public InstallationToken(String token, long tokenExpirationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    }

    public String getToken() {
        return token;
    }
}
