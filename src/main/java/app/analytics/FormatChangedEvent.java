package app.analytics;

/**
 * The player's input format changed (event 1017): the new format and how the decoder was reused.
 */
public class FormatChangedEvent {
    public final EventTime eventTime;
    public final Object format;
    public final Object reuseInfo;

    public FormatChangedEvent(EventTime eventTime, Object format, Object reuseInfo) {
        this.eventTime = eventTime;
        this.format = format;
        this.reuseInfo = reuseInfo;
    }
}
