package callbacks;

/** The event tracker's alias configuration; event aliases are sent only while one is set. */
public interface ActivityCallbackFilter {
}
