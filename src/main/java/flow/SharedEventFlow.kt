package flow

/** A hot flow of events that every current collector receives. */
typealias SharedEventFlow = kotlinx.coroutines.flow.MutableSharedFlow<Any?>
