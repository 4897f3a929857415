/*
 * Lists two app event kinds: mobile install events and custom app events.
 */
package app.events2;

public enum AppEventType {
    MOBILE_INSTALL_EVENT,
    CUSTOM_APP_EVENTS,
}
