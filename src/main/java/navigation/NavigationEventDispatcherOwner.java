/*
 * Lets callers get the NavigationEventDispatcher from whatever object owns it.
 */
package navigation;

public interface NavigationEventDispatcherOwner {

    NavigationEventDispatcher getNavigationEventDispatcher();
}
