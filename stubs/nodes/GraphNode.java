// Stands in for a bundled SDK's dependency graph node (not served): the service it holds.
package nodes;

import services.Service;

public final class GraphNode {
    public final Object service;

    public GraphNode(Service service) {
        this.service = service;
    }
}
