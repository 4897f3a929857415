package events;

import java.util.Map;

import app.push3.ConfigHelper;

/** Which app events each analytics provider gets, and under what id (from remote config). */
public final class EventMappings {
    private EventMappings() {
    }

    /** Event name to the provider's event id; provider 1 is Facebook, 2 Adjust. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getProviderEvents(int provider) {
        return ConfigHelper.getProviderEvents(provider);
    }
}
