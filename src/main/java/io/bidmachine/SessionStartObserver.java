/*
 * Session observer that forwards only START status events to its SessionConfigurator through
 * onSessionStarted, ignoring every other status.
 */
package io.bidmachine;

public final class SessionStartObserver implements SessionManager.Observer {

    public final SessionConfigurator target;

    public SessionStartObserver(SessionConfigurator sessionConfigurator) {
        this.target = sessionConfigurator;
    }

    @Override
    public final void onSessionEvent(SessionManager.Status status) {
        if (status != SessionManager.Status.START) {
            return;
        }
        target.onSessionStarted();
    }

}
