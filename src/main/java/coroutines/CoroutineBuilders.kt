/*
 * Bridges hand-written coroutine code to kotlinx.coroutines. Untyped blocks are cast to scope
 * lambdas, launches come back wrapped in coroutines.Job, and the three blocking runners differ
 * only in the context they pass to runBlocking.
 */
package coroutines

import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * The coroutine builders as the app's hand-written coroutines call them. A block is a suspend
 * lambda of the scope; where a call passes defaults, bit 1 leaves out the context and bit 2 the
 * start mode. withContext takes the caller's continuation and returns COROUTINE_SUSPENDED while
 * the block runs elsewhere.
 */
@Suppress("UNCHECKED_CAST")
object CoroutineBuilders {
    /**
     * The generic result type is erased, so it is not checked at runtime.
     */
    private fun <T> body(block: Any) = block as suspend CoroutineScope.() -> T

    /**
     * With defaults 1 or 3, any context becomes EmptyCoroutineContext and the coroutine inherits
     * only the scope's context; defaults 2 keeps a non-null context.
     */
    private fun contextOf(context: CoroutineContext?, defaults: Int) =
        if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context

    private fun startOf(start: CoroutineStart?, defaults: Int) =
        if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, defaults: Int): coroutines.Job =
        coroutines.Job(scope.launch(contextOf(context, defaults), startOf(start, defaults), body<Unit>(block)))

    /** The job of a context, as a Job hand-written coroutines can join. */
    @JvmStatic
    fun jobOf(context: CoroutineContext): coroutines.Job {
        // Throws NullPointerException when the context holds no Job, as with EmptyCoroutineContext
        // alone.
        val job = context[Job]!!
        // A context that already holds a wrapper gets that same wrapper back; any other Job gets a
        // fresh wrapper on each call.
        return job as? coroutines.Job ?: coroutines.Job(job)
    }

    @JvmStatic
    fun launchJob(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, defaults: Int): Job =
        launch(scope, context, start, block, defaults)

    /**
     * Always starts with DEFAULT; only bit 1 of defaults is read here.
     */
    @JvmStatic
    fun async(scope: CoroutineScope, context: CoroutineContext?, block: Any, defaults: Int): Deferred<Any?> =
        scope.async(contextOf(context, defaults), CoroutineStart.DEFAULT, body<Any?>(block))

    @JvmStatic
    fun withContext(context: CoroutineContext, block: Any, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { withContext(context, body<Any?>(block)) }
        // The lambda runs on the caller's thread until it first suspends. If it never suspends,
        // its result is returned directly; otherwise the continuation is later resumed with the
        // block's result or exception.
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /**
     * Blocks the calling thread until the block finishes and rethrows the block's exception.
     */
    @JvmStatic
    fun runBlocking(block: Any): Any? = runBlocking(EmptyCoroutineContext, body<Any?>(block))

    @JvmStatic
    fun blockingRun(context: CoroutineContext, block: Any): Any? = runBlocking(context, body<Any?>(block))

    @JvmStatic
    fun runInContext(context: CoroutineContext, block: Any): Any? = runBlocking(context, body<Any?>(block))

    /**
     * The cause is kept on the CancellationException, so the job ends as a cancellation rather
     * than a failure.
     */
    @JvmStatic
    fun cancel(job: Job, message: String, cause: Throwable?) {
        job.cancel(cancellationException(message, cause))
    }

    @JvmStatic
    fun cancellationException(message: String?, cause: Throwable?): CancellationException =
        CancellationException(message).apply { initCause(cause) }

    @JvmStatic
    fun ensureActive(context: CoroutineContext) {
        // Throws when the context's job is no longer active; a context without a job passes.
        context.ensureActive()
    }

    /**
     * A new job with no parent, which the caller must complete or cancel.
     */
    @JvmStatic
    fun newJob(): CompletableJob = Job()

    @JvmStatic
    fun asDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

    @JvmStatic
    fun fromExecutor(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
