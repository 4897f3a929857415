package services;

/** A service's settings and backend, built together by DispatchHolder's factory role. */
public final class ServiceBundle {
    public final ServiceConfig config;
    public final ServiceBackend backend;

    public ServiceBundle(ServiceConfig config, ServiceBackend backend) {
        this.config = config;
        this.backend = backend;
    }
}
