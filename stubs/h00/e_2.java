// Stand-in for an obfuscated clickable element of an ad SDK's renderer (not served): holds the click action c.
package h00;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class e_2 {
    public final Function0<Unit> c;

    public e_2(Function0<Unit> c) {
        this.c = c;
    }
}
