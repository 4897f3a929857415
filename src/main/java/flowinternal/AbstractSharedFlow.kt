package flowinternal

/** The base of the shared flows hand-written coroutines collect: it tells how many collectors are subscribed. */
abstract class AbstractSharedFlow {
    abstract fun subscriptionCount(): flows.FlowSource
}
