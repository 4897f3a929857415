// Stands in for Compose's semantics property setters (compose ui is not in this build).
package ui;

public final class SemanticsHelpers {
    private SemanticsHelpers() {
    }

    public static void setContentDescription(SemanticsReceiver receiver, String description) {
        receiver.set("ContentDescription", description);
    }

    public static void setTestTag(SemanticsReceiver receiver, String tag) {
        receiver.set("TestTag", tag);
    }
}
