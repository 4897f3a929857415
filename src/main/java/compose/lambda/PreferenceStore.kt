package compose.lambda

/**
 * An animated float value. No frames are run here, so an animated write ends at its target at
 * once; the spec's duration is not waited for.
 */
class PreferenceStore(@JvmField var value: Float) {
    fun writeAnimated(target: Float, spec: WriteSpec) {
        value = target
    }
}
