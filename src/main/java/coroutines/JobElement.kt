package coroutines

import kotlin.coroutines.CoroutineContext

/** The job entry of a coroutine context: [key] looks the context's job up. */
object JobElement {
    @JvmField
    val key: CoroutineContext.Key<kotlinx.coroutines.Job> = kotlinx.coroutines.Job
}
