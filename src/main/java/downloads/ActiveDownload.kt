package downloads

import kotlinx.coroutines.Deferred

/** A download under way; callers for the same key await its job instead of starting another. */
class ActiveDownload(@JvmField val url: String, @JvmField val job: Deferred<Any?>)
