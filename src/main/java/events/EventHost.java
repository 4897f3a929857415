package events;

import actions.ActionEvent;
import emojifont.EventPayload;

/**
 * A host that hands each action its view reports to the action handler set on it.
 */
public class EventHost {

    /** Told of each action; null when nobody listens. */
    public ActionHandler actionHandler;

    public interface ActionHandler {
        void onAction(Object host, ActionEvent event, EventPayload extras);
    }
}
