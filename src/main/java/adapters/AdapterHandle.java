package adapters;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** An adapter's handle: the message listener currently set on it (null when none is). */
public class AdapterHandle {
    public final MutableStateFlow<Object> listenerState = StateFlowKt.MutableStateFlow(null);
}
