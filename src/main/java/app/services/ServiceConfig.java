package app.services;

/** Settings of the service client. */
public class ServiceConfig {
    public final String endpoint;

    public ServiceConfig(String endpoint) {
        this.endpoint = endpoint;
    }
}
