package keys;

/** Marks a source of token keys; its implementers share no called member. */
public interface TokenKeySource {
}
