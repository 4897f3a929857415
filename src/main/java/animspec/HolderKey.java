package animspec;

import java.util.EnumMap;
import java.util.Map;

/** The transitions a view holder uses, by event. */
public class HolderKey {

    public final Map<AnimEventType, TransitionSpec> transitions = new EnumMap<>(AnimEventType.class);
}
