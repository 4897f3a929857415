/*
 * Adapts the waterfall context's event configuration into a MultiModeHandler that also serves as
 * an EventConfigProvider.
 */
package ads.dynamic;

import io.bidmachine.protobuf.AdExtension;

import app.ads.gam.MultiModeHandler;

public final class EventConfigSettings extends MultiModeHandler implements EventConfigProvider {

    public EventConfigSettings(AdExtension.EventConfiguration config) {
        super(config);
    }

}
