package creative;

import adevents.BrokenCreativeEvent;

/** Told when an ad creative failed to render. */
public interface BrokenCreativeHandler {
    void onBrokenCreative(BrokenCreativeEvent event);
}
