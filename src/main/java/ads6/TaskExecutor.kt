package ads6

/** A task run with the object it is posted with. */
interface TaskExecutor {
    fun execute(obj: Any?)
}
