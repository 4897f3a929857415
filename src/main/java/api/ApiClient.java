package api;

/** The client of the content API. */
public class ApiClient {
    public final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
