package crashlytics.metadata

/**
 * Contains information retrieved when a Crashlytics event is recorded.
 *
 * @property sessionId The Crashlytics session ID.
 * @property timestamp The event timestamp.
 * @property additionalCustomKeys Additional custom keys of the event.
 */
internal data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>,
)
