/*
 * Holds a name, a logger tagged "AdResponseLoader" and a mutable loader slot that stays null until
 * something assigns it.
 */
package io.bidmachine;

import core.TaggedLogger;
import analytics.events.AnimationController;

public final class AdResponseLoaderState {

    public final String name;
    public final TaggedLogger logger;
    public AnimationController loader;

    public AdResponseLoaderState(String name) {
        this.logger = new TaggedLogger("AdResponseLoader");
        this.name = name;
    }

}
