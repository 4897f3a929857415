package adcommon

/** A failure of an ad phase, with its message. */
class ErrorResult(val message: String) {
    override fun toString(): String = message
}
