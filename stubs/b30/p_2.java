// Stands in for kotlinx.coroutines' main dispatcher as the ad SDKs' shrunk build names it (not served in that form).
package b30;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class p_2 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();

    private p_2() {
    }
}
