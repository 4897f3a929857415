package emojifont;

/**
 * The extras that travel with a reported action.
 */
public class EventPayload {
}
