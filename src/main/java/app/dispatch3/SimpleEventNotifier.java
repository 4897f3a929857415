/*
 * Wraps an integer event code in a ListenerEvent that can be handed to a listener dispatcher. When
 * invoked, it casts the listener to PlaybackEventListener and switches on the code, but codes 0
 * through 28 and the default all perform the same getClass call, so no listener callback is made.
 * The code therefore changes nothing observable, and invoking always amounts to a type and null
 * check on the listener.
 */
package app.dispatch3;

import runnables.dispatch.ListenerEvent;

public final class SimpleEventNotifier implements ListenerEvent {

    /**
     * Any int is accepted; values outside 0 to 28 take the default branch, which behaves
     * identically.
     */
    public final int type;

    public SimpleEventNotifier(final int type) {
        this.type = type;
    }

    @Override
    public final void invoke(Object listener) {
        // Throws ClassCastException for a non-listener before the switch is reached.
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        // Every event type only requires a non-null listener.
        switch (type) {
            case 0: eventListener.getClass(); break;
            case 1: eventListener.getClass(); break;
            case 2: eventListener.getClass(); break;
            case 3: eventListener.getClass(); break;
            case 4: eventListener.getClass(); break;
            case 5: eventListener.getClass(); break;
            case 6: eventListener.getClass(); break;
            case 7: eventListener.getClass(); break;
            case 8: eventListener.getClass(); break;
            case 9: eventListener.getClass(); break;
            case 10: eventListener.getClass(); break;
            case 11: eventListener.getClass(); break;
            case 12: eventListener.getClass(); break;
            case 13: eventListener.getClass(); break;
            case 14: eventListener.getClass(); break;
            case 15: eventListener.getClass(); break;
            case 16: eventListener.getClass(); break;
            case 17: eventListener.getClass(); break;
            case 18: eventListener.getClass(); break;
            case 19: eventListener.getClass(); break;
            case 20: eventListener.getClass(); break;
            case 21: eventListener.getClass(); break;
            case 22: eventListener.getClass(); break;
            case 23: eventListener.getClass(); break;
            case 24: eventListener.getClass(); break;
            case 25: eventListener.getClass(); break;
            case 26: eventListener.getClass(); break;
            case 27: eventListener.getClass(); break;
            case 28: eventListener.getClass(); break;
            default: eventListener.getClass(); break;
        }
    }
}
