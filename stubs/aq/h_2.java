// Stands in for a shrunk Moloco VAST ad event handler (Moloco SDK, not served): the player it would drive is not rebuilt, so events pass through unchanged.
package aq;

import adevents.AdEventHandler;

public final class h_2 implements AdEventHandler {
    @Override
    public Object invoke(Object event) {
        return event;
    }
}
