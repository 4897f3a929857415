package adevents;

/** Handles one ad event and answers what it maps to. */
public interface AdEventHandler {
    Object invoke(Object event);
}
