package events;

/** Something that emits player events (an ad element, for example) through its emitter. */
public abstract class EventSource {
    public final EventEmitter emitter = new EventEmitter();
}
