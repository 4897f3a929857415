package app.vastevents;

/** VAST tracking events. */
public enum VastEvent {
    Clicked
}
