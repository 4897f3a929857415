// Stand-in for a player library's listener event (renamed; not served in this form).
package event;

/** An event handed to one listener. */
public interface ListenerEvent {
    void invoke(Object listener);
}
