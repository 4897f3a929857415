package scopeblocks

/** A block run in a coroutine scope: a suspend lambda of the scope. */
typealias ScopeBlock = suspend (kotlinx.coroutines.CoroutineScope) -> Any?
