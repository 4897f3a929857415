// Stands in for a bundled SDK's service wrapper (not served): the wrapped service.
package wrappers;

import services.Service;

public final class ServiceWrapper {
    public final Service service;

    public ServiceWrapper(Service service) {
        this.service = service;
    }
}
