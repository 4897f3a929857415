package concurrency

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/** The context of a background scope: the given dispatcher under a supervisor job, so one failed task leaves the others running. */
class PlaceholderStore(dispatcher: CoroutineContext) : CoroutineContext by (SupervisorJob() + dispatcher)
