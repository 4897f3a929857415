package scope

import kotlinx.coroutines.CoroutineScope

/** A coroutine scope the app keeps to launch work in and cancel it together. */
interface ScopeHandle : CoroutineScope
