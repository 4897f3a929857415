/*
 * A single shared INSTANCE holding a raw, unsynchronized list of listeners.
 */
package ads3;

import java.util.ArrayList;

public final class ListenerRegistry {

    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final ArrayList listeners = new ArrayList();
}
