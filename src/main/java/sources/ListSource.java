package sources;

/** Marks a source of lists; its implementers share no called member. */
public interface ListSource {
}
