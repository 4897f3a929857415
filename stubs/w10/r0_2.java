// Stands in for kotlinx.coroutines' timeout exception as an ad SDK's shaded copy names it (not served in that form).
package w10;

import java.util.concurrent.CancellationException;

public class r0_2 extends CancellationException {
    public r0_2(String message) {
        super(message);
    }
}
