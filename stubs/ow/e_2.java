// Stands in for a shrunk SDK session id holder (not served in that form): one id per process.
package ow;

import java.util.UUID;

public final class e_2 {
    public static final UUID a = UUID.randomUUID();

    private e_2() {
    }
}
