// Stands in for a BidMachine rendering protobuf message (BidMachine SDK, not served): the permission answer and the event tasks its response lists.
package io.bidmachine.protobuf.rendering;

import java.util.Collections;
import java.util.List;

public final class RenderingTaskPermission {
    private final Response response;

    public RenderingTaskPermission(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public static final class Response {
        private final List<Object> eventTasks;

        public Response(List<Object> eventTasks) {
            this.eventTasks = eventTasks == null ? Collections.emptyList() : eventTasks;
        }

        public List<Object> getEventTasksList() {
            return eventTasks;
        }
    }
}
