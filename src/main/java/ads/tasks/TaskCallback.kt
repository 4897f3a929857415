package ads.tasks

/** A task posted to a thread: running it executes it. */
interface TaskCallback : Runnable {

    fun execute()

    override fun run() = execute()
}
