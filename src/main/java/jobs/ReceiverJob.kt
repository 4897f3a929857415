package jobs

/** The job of the coroutine receiving a body; a failed copy cancels it. */
typealias ReceiverJob = kotlinx.coroutines.Job
