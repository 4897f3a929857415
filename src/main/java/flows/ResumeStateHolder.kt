package flows

/** A lifecycle-aware listener whose resumed state StateChangeObserver (kind 1) follows. */
interface ResumeListener

/** Keeps whether its lifecycle owner is resumed; StateChangeObserver posts ON_PAUSE/ON_RESUME into [resumedState]. */
open class ResumeStateHolder : ResumeListener {
    @JvmField
    val resumedState = ResumedState()

    /** The latest posted resumed flag. */
    class ResumedState {
        @Volatile
        var value: Boolean = false
            private set

        fun post(resumed: Boolean) {
            value = resumed
        }
    }
}
