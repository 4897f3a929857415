/*
 * Implements LifecycleCallbacks with only the default methods, so every callback does nothing.
 */
package ads.helpers;

public final class NoOpCallbacks implements LifecycleCallbacks {
}
