// Stands in for kotlinx.coroutines' combine of two flows as an ad SDK's shrunk build names it (not served in that form): the combiner takes the caller's continuation.
package r7

import a30.call2
import a30.g_2
import a30.kotlinxFlow
import kotlinx.coroutines.flow.combine

class k_2(first: Any?, second: Any?, combiner: Any?) :
    g_2(combine(kotlinxFlow(first), kotlinxFlow(second)) { a, b -> call2(combiner, a, b) })
