// Stands in for the coroutine scope type as the ad SDKs' shrunk kotlinx.coroutines build names it (not served in that form).
package w20;

import kotlinx.coroutines.CoroutineScope;

public interface g0_2 extends CoroutineScope {
}
