/*
 * Shared singleton with no fields; its only own behaviour is the fixed text Idle().
 */
package navigation;

import runtime.LogRuntime;

public final class NavigationIdle extends LogRuntime {
    public static final NavigationIdle INSTANCE = new NavigationIdle();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
