package callbacks

/** Receives the event tasks a request returned, or null when there are none. */
fun interface TaskListCallback {
    operator fun invoke(tasks: List<Any?>?)
}
