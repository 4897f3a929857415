// Stands in for kotlinx.coroutines' MutableStateFlow as the ad SDKs' shrunk build names it (not served in that form).
package z20

import kotlinx.coroutines.flow.MutableStateFlow

interface c1_2 : MutableStateFlow<Any?>
