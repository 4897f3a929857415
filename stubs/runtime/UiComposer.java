/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the composer. It composes every
 * group afresh (inserting, every argument changed, nothing skipped) and keeps the node being set up. */
package runtime;

import kotlin.jvm.functions.Function0;

public final class UiComposer {
    public boolean inserting = true;
    public boolean reusing;
    /** The node created or reused last; node setters apply to it. */
    public Object currentNode;
    private int depth;

    public static final class RestartScope {
        /** Runs the group again on recomposition. */
        public Object updateBlock;
    }

    public void startRestartGroup(int key) {
        depth++;
    }

    public RestartScope endRestartGroup() {
        depth--;
        return new RestartScope();
    }

    public void startGroup(int key) {
        depth++;
    }

    public void startReplaceableGroup(int key) {
        depth++;
    }

    public void end(boolean isNode) {
        depth--;
    }

    public void startDefaults() {
        depth++;
    }

    public void endDefaults() {
        depth--;
    }

    public boolean defaultsInvalid() {
        return false;
    }

    public boolean isDefaultsInvalid() {
        return defaultsInvalid();
    }

    public boolean changed(Object value) {
        return true;
    }

    public boolean changedBoolean(boolean value) {
        return true;
    }

    public boolean changedLong(long value) {
        return true;
    }

    public boolean skipping() {
        return false;
    }

    public boolean isSkipping() {
        return skipping();
    }

    public void skipToGroupEnd() {
    }

    public void startReusableNode() {
        depth++;
    }

    public void createNode(Object factory) {
        currentNode = ((Function0<?>) factory).invoke();
    }

    public void useNode() {
    }

    /** The value of a composition local: here always its default. */
    public Object consume(Object local) {
        return ((locals.UiLocals.Local) local).defaultValue;
    }

    public int getDepth() {
        return depth;
    }
}
