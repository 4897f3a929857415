/*
 * Navigation callback that ignores start, progress and cancellation, and on completion only
 * invokes the owner's onBack action.
 */
package app.navigation

import g.NavigationController
import g.NavigationInfo
import navigation.NavigationCallback
import navigation.NavigationEvent

class NavigationHandler(
    val owner: g.NavigationController,
    events: NavigationInfo,
) : NavigationCallback(events, false) {

    override fun onCancelled() = Unit

    override fun onCompleted() {
        owner.onBack.invoke()
    }

    override fun onStarted(event: NavigationEvent) = Unit

    override fun onProgressed(event: NavigationEvent) = Unit
}
