// Stand-in for BidMachine's rendering protobuf messages (BidMachine SDK, not served): the enums whose names the code logs.
package io.bidmachine.protobuf.rendering;

public final class Rendering {
    private Rendering() {
    }

    public static final class Image {
        public enum ScaleType {
        }
    }

    public static final class Phase {
        public static final class Event {
            public enum EventName {
            }

            public static final class Task {
                public enum TaskName {
                }
            }
        }

        public static final class ViewComponent {
            public enum ViewComponentType {
            }
        }
    }
}
