// Stands in for a shrunk SDK task run as a suspend call (not served in that form): it has nothing to run here.
package p7;

import kotlin.Unit;

public class v0_2 {
    public Object f(Object continuation) {
        return Unit.INSTANCE;
    }
}
