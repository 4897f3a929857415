// Stands in for kotlinx.coroutines' CoroutineScope as the ad SDKs' shrunk build names it (not served in that form).
package e20

import kotlinx.coroutines.CoroutineScope

interface a_2 : CoroutineScope
