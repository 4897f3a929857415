package coroutines

/** The scope the app's coroutines run in. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
