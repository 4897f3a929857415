package content;

/** EventBus event posted when the user's personalization (gender, interests) was saved. */
public final class PersonalizationUpdatedEvent {
}
