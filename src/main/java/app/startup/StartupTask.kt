package app.startup

import app.delegate.DramaAppDelegate

/** A step posted to the main looper, told apart by kind. Kind 28: the end of DramaAppDelegate.onCreate. */
class StartupTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            28 -> DramaAppDelegate.logger.info("onCreate done")
        }
    }
}
