package app.runtime

object RuntimeErrors {
    /** Stops the caller: the code path must never run. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
