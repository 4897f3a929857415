/* Stand-in for BidMachine's AdExtension protobuf messages (BidMachine SDK, not served): the event tracking configuration and control assets. */
package io.bidmachine.protobuf;

import com.explorestack.protobuf.Struct;

import java.util.Collections;
import java.util.List;

public final class AdExtension {
    private AdExtension() {
    }

    /** Which ad events are reported, where to, and the context sent with them. */
    public static final class EventConfiguration {
        private static final EventConfiguration DEFAULT = new EventConfiguration(Collections.emptyList(), "", null);

        private final List<Integer> actions;
        private final String url;
        private final Struct context;

        public EventConfiguration(List<Integer> actions, String url, Struct context) {
            this.actions = Collections.unmodifiableList(actions);
            this.url = url;
            this.context = context;
        }

        public static EventConfiguration getDefaultInstance() {
            return DEFAULT;
        }

        public List<Integer> getActionsList() {
            return actions;
        }

        public String getUrl() {
            return url;
        }

        public Struct getContext() {
            return context;
        }
    }

    /** A control (button) asset of a creative. */
    public static final class ControlAsset {
    }
}
