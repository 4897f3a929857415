// Stands in for kotlinx.coroutines' Dispatchers as the ad SDKs' shrunk build names it (not served in that form): e is the IO dispatcher.
package d30;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class d_2 {
    public static final CoroutineDispatcher e = Dispatchers.getIO();

    private d_2() {
    }
}
